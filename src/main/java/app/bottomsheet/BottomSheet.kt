package app.bottomsheet

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** A sheet over the screen with a message and one action. */
class BottomSheet(context: Context) : Dialog(context) {

    @JvmField val message = TextView(context)
    @JvmField val action = Button(context)

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(message)
            addView(action)
        })
    }

    /** Shows the rendering's message and action while its state says shown. */
    fun render(rendering: BottomSheetRendering) {
        val state = rendering.state ?: return
        message.text = state.message
        message.setTextColor(state.messageColor)
        action.text = state.actionLabel
        action.setTextColor(state.actionColor)
        action.setOnClickListener { @Suppress("UNCHECKED_CAST") (rendering.onActionClicked as () -> Any?)() }
        if (state.shown && !isShowing) show() else if (!state.shown && isShowing) dismiss()
    }
}
