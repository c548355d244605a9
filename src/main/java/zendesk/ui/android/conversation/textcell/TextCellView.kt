package zendesk.ui.android.conversation.textcell

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.cells.bubbleOf
import textcell.TextCellRendering

/** A text message cell built in code: the text, with its links, in its bubble, then one button per action. */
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
        // Links in the text open through the rendering.
        textView.text = SpannableString(state.text).apply {
            Linkify.addLinks(this, Linkify.WEB_URLS)
            for (link in getSpans(0, length, URLSpan::class.java)) {
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        shown.onLinkClicked(link.url)
                    }
                }, getSpanStart(link), getSpanEnd(link), 0)
                removeSpan(link)
            }
        }
        textView.movementMethod = LinkMovementMethod.getInstance()
        // The bubble takes the shape of the message's place in its group (bubbleDrawable, an app drawable), in its colour.
        val shape = state.bubbleDrawable?.takeIf { it ushr 24 == 0x7f && runCatching { resources.getResourceTypeName(it) == "drawable" }.getOrDefault(false) }
        if (shape != null) textView.background = context.bubbleOf(shape, state.backgroundColor)
        else state.backgroundColor?.let { textView.setBackgroundColor(it) }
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
