package items

/** The quick replies of the newest message. */
data class QuickReplyEntry(@JvmField val messageId: String, @JvmField val replies: List<Any?>) : QuickReplyItem(replies)
