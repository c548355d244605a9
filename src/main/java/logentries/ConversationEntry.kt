package logentries

/** A conversations list row: the conversation's id and the title shown, the id when null. */
data class ConversationEntry(@JvmField val id: String, @JvmField val title: String? = null)
