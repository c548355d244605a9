package app.quickreply

/** One quick reply button: its id and text. */
data class QuickReplyOption(@JvmField val id: String, @JvmField val text: String)
