package data

/** Something that refers to a conversation by its id. */
open class ConversationRef(@JvmField val id: String)
