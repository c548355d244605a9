package app.conversation4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull
import zendesk.conversationkit.android.model.Conversation
import java.time.LocalDateTime

/**
 * Built on the screen's state flow, the flow of the id of the conversation shown, once it is loaded; built with a
 * kind (16 for the view model's), it also keeps when each conversation was last seen away from
 * its screen, which places the new-messages divider.
 */
class ConversationTracker : Flow<String> {

    @JvmField
    val kind: Int

    /** Built with kind 3, the input state of the input rendering being built. */
    @JvmField
    var inputState: Any? = null

    private val ids: Flow<String>?

    constructor(kind: Int) {
        this.kind = kind
        ids = null
        if (kind == 3) inputState = input.InputState()
    }

    constructor(state: Flow<ConversationScreenState>) {
        kind = 0
        ids = state.mapNotNull { it.conversation?.id }
    }

    private val seen = java.util.concurrent.ConcurrentHashMap<String, LocalDateTime>()

    /** The conversation was updated while no screen showed it: its new messages start now. */
    fun markUpdatedAway(conversation: Conversation) {
        seen.putIfAbsent(conversation.id, LocalDateTime.now())
    }

    /** When the conversation's new messages start, if it was updated away from its screen. */
    fun newMessagesSince(conversationId: String): LocalDateTime? = seen[conversationId]

    override suspend fun collect(collector: FlowCollector<String>) {
        ids?.collect(collector)
    }
}
