package items

/** The typing indicator, with the typing user's avatar. */
data class TypingIndicatorEntry(@JvmField val avatarUrl: String?) : TypingIndicatorItem(avatarUrl)
