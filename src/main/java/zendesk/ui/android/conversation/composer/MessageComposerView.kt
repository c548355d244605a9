package zendesk.ui.android.conversation.composer

import app.composer.MessageComposerRendering

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import app.dialogs.MenuDialog
import app.messages.render.CallbackDispatcher
import app.messages.render.MessageActionLambda

/** The conversation screen's composer made in code: an attach button, a text field and a send button. */
class MessageComposerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The rendering shown. */
    @JvmField
    var rendering = MessageComposerRendering()

    @JvmField val attachButton = ImageButton(context)
    @JvmField val editText = EditText(context)
    @JvmField val sendButton = ImageButton(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        attachButton.setImageResource(android.R.drawable.ic_input_add)
        sendButton.setImageResource(android.R.drawable.ic_menu_send)
        addView(attachButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(sendButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = setSendEnabled(!s.isNullOrBlank())
        })
        sendButton.setOnClickListener {
            CallbackDispatcher(27, this).invoke(editText.text)
            editText.text.clear()
        }
        attachButton.setOnClickListener {
            val dialog = MenuDialog(context, rendering.state.attachMenuItems)
            val chosen = MessageActionLambda(this, 5, dialog)
            dialog.onItemChosen = { chosen.invoke(it) }
            dialog.show()
        }
        setSendEnabled(false)
        showState()
    }

    /** Enables and shows the send button, or disables and hides it. */
    fun setSendEnabled(enabled: Boolean) {
        sendButton.isEnabled = enabled
        sendButton.visibility = if (enabled) VISIBLE else GONE
    }

    /** Replaces the rendering with what [update] makes of it and shows it. */
    fun render(update: (MessageComposerRendering) -> MessageComposerRendering) {
        rendering = update(rendering)
        showState()
    }

    private fun showState() {
        val state = rendering.state
        editText.isEnabled = state.enabled
        editText.hint = state.hint
        attachButton.visibility = if (state.enabled && state.attachMenuItems.isNotEmpty()) VISIBLE else GONE
    }
}
