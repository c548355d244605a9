package zendesk.ui.android.conversation.textcell

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import textcell.TextCellRendering

/** A text message cell built in code: the text in its bubble, then one button per action. */
class TextCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The rendering shown. */
    @JvmField var rendering = TextCellRendering()

    @JvmField val textView = TextView(context)
    @JvmField val buttons = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(textView)
        addView(buttons)
        render { it }
    }

    fun render(update: (TextCellRendering) -> TextCellRendering) {
        rendering = update(rendering)
        val shown = rendering
        val state = shown.state
        textView.text = state.text
        state.backgroundColor?.let { textView.setBackgroundColor(it) }
        state.textColor?.let { textView.setTextColor(it) }
        textView.setOnClickListener { shown.onCellClicked(state.text) }
        buttons.removeAllViews()
        for (action in state.actions.orEmpty()) {
            buttons.addView(Button(context).apply {
                text = action.text ?: action.id
                state.accentColor?.let { setBackgroundColor(it) }
                state.secondaryAccentColor?.let { setTextColor(it) }
                setOnClickListener { (action.uri ?: action.id)?.let { shown.onActionButtonClicked(it, action.type.orEmpty()) } }
            })
        }
    }
}
