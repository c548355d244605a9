package app.conversation3

/** A conversation was removed. */
data class ConversationRemoved(@JvmField val conversationId: String) : ConversationKitEvent()
