package store

/** Refreshes a conversation. */
data class ConversationAction(@JvmField val conversationId: String) : Action()
