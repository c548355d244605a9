package zendesk.ui.android.conversation.quickreply

import app.quickreply.QuickReplyRendering

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.options.OptionClick

/** The quick replies under the last message, made in code: one button per option in a row that scrolls sideways. */
class QuickReplyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {

    @JvmField val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    /** The rendering shown. */
    var rendering = QuickReplyRendering()
        private set

    init {
        isHorizontalScrollBarEnabled = false
        addView(buttons)
        render()
    }

    /** Renders what renderingUpdate makes of the current rendering. */
    fun render(renderingUpdate: (QuickReplyRendering) -> QuickReplyRendering) {
        rendering = renderingUpdate(rendering)
        render()
    }

    private fun render() {
        val shown = rendering
        val spacing = (4 * resources.displayMetrics.density).toInt()
        buttons.removeAllViews()
        for (option in shown.state.options) {
            val button = Button(context).apply {
                text = option.text
                isAllCaps = false
                shown.state.color?.let { setBackgroundColor(it) }
                setOnClickListener { shown.onOptionClicked(OptionClick(option.id)) }
            }
            buttons.addView(
                button,
                LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { setMargins(spacing, 0, spacing, 0) },
            )
        }
    }
}
