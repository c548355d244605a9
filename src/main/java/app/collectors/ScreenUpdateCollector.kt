package app.collectors

import app.conversation4.ConversationScreenActions
import app.conversation4.ConversationScreenState
import app.conversation4.ConversationViewModel
import app.conversation4.submitItems
import kotlinx.coroutines.flow.FlowCollector

/** Collects a screen's states; kind 4 hands each state's message log to the screen. */
class ScreenUpdateCollector(
    private val coordinator: ConversationScreenActions,
    @JvmField val kind: Int,
    private val viewModel: ConversationViewModel,
) : FlowCollector<ConversationScreenState> {

    override suspend fun emit(value: ConversationScreenState) {
        coordinator.submitItems(value.messageLog)
    }
}
