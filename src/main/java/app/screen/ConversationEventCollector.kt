package app.screen

import app.conversation2.ConversationComponents
import app.conversation3.MessageUpserted
import app.conversation4.ClearUnreadAction
import app.conversation4.ConversationViewModel
import kotlinx.coroutines.flow.FlowCollector
import tracking.VisibleScreenTracker

/**
 * Collects the events of one conversation for a screen coordinator; kind 5 clears the
 * conversation's unread messages when a message arrives while it is shown (the view model's own
 * listener sends the read activity).
 */
class ConversationEventCollector(
    private val coordinator: ConversationComponents,
    @JvmField val kind: Int,
    private val conversationId: String,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        val tracker = coordinator.fourth as VisibleScreenTracker
        if (value is MessageUpserted && value.conversationId == conversationId && tracker.isConversationVisible(conversationId)) {
            (coordinator.second as ConversationViewModel).dispatchAction(ClearUnreadAction.INSTANCE)
        }
    }
}
