package store

import zendesk.conversationkit.android.model.Message

/** A message is going out, with its metadata when withMetadata is set. */
data class OutgoingMessageEffect(
    @JvmField val conversationId: String,
    @JvmField val message: Message,
    @JvmField val withMetadata: Boolean,
    @JvmField val metadata: Map<String, Any>?,
) : Effect()
