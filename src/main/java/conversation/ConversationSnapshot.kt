package conversation

/** The list loaded for one conversation, with that conversation's id. */
data class ConversationSnapshot(@JvmField val id: String, @JvmField val list: List<*>)
