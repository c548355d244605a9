package app.conversation4

import app.model.ActivityEvent
import app.recents.ConversationEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Coroutine for marking a conversation as read.
 *
 * Waits for the conversation id from the screen state, starts observing that conversation,
 * records it among the recent conversations and dispatches a `CONVERSATION_READ` activity.
 */
internal class MarkConversationReadRoutine(
    private val viewModel: ConversationViewModel,
    private val coordinator: ConversationScreenActions,
) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The command to execute.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the first value arrives, so observing, the recent entry and the read
        // activity all use that one id.
        val conversationId = ConversationTracker(viewModel.screenState).first()
        coordinator.scope.launch { coordinator.screenComponents.collectConversationFlow(conversationId) }

        // Remove and re-add the entry for this conversation
        val entry = ConversationEntry(conversationId)
        // Removing before adding moves an existing entry to the end instead of keeping a
        // duplicate, provided entries with the same id compare equal.
        viewModel.visibleScreenTracker.visibleScreens.apply {
            remove(entry)
            add(entry)
        }

        viewModel.dispatchAction(
            SendActivityData(
                ActivityEvent.CONVERSATION_READ,
                conversationId
            )
        )
    }
}
