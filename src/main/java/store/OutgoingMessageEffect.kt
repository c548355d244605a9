package store

import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message

/**
 * A message is going out, with its metadata when withMetadata is set, and the conversation that
 * shows it while it is pending, when the client holds that conversation.
 */
data class OutgoingMessageEffect(
    @JvmField val conversationId: String,
    @JvmField val message: Message,
    @JvmField val withMetadata: Boolean,
    @JvmField val metadata: Map<String, Any>?,
    @JvmField val conversation: Conversation? = null,
) : Effect()
