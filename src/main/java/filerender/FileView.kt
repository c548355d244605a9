package filerender

import android.content.Context
import android.text.format.Formatter
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.cells.bubble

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
        // An unknown size (0) is not shown.
        size.text = Formatter.formatShortFileSize(context, state.size)
        size.visibility = if (state.size > 0) VISIBLE else GONE
        state.textColor?.let {
            name.setTextColor(it)
            size.setTextColor(it)
        }
        background = context.bubble(state.bubbleShapeIndex, state.backgroundColor)
        setOnClickListener { shown.onCellClicked() }
    }
}
