package filerender

import android.content.Context
import app.cells.bubble
import android.text.format.Formatter
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A file message cell built in code: the file's name and size in its bubble colours. */
class FileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The rendering shown. */
    @JvmField var rendering = FileRendering()

    @JvmField val name = TextView(context)
    @JvmField val size = TextView(context)

    init {
        orientation = VERTICAL
        addView(name)
        addView(size)
        render { it }
    }

    fun render(update: (FileRendering) -> FileRendering) {
        rendering = update(rendering)
        val shown = rendering
        val state = shown.state
        name.text = state.name
        size.text = Formatter.formatShortFileSize(context, state.size)
        state.textColor?.let {
            name.setTextColor(it)
            size.setTextColor(it)
        }
        background = context.bubble(state.iconIndex, state.backgroundColor)
        setOnClickListener { shown.onCellClicked() }
    }
}
