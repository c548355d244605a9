package app.input

import app.conversation4.ConversationScreenActions
import app.conversation4.SendTextMessage

/** The composer's callbacks by kind; kind 4 sends the typed text to the conversation shown. */
class InputCallbackLambda(@JvmField val kind: Int, private val coordinator: ConversationScreenActions) : (String) -> Unit {

    override fun invoke(text: String) {
        val conversationId = coordinator.viewModel.screenState.value.conversationId ?: return
        coordinator.viewModel.dispatchAction(SendTextMessage(conversationId, text))
    }
}
