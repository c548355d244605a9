package store

import zendesk.conversationkit.android.model.Message

/** Sends a message to a conversation. */
data class MessageAction(@JvmField val conversationId: String, @JvmField val message: Message) : Action()
