package app.recents

/** A conversation among the recently opened ones. */
data class ConversationEntry(@JvmField val conversationId: String)
