package items

/** The typing indicator, with the typing user's avatar (an empty uri for none, which shows the placeholder). */
data class TypingIndicatorEntry(@JvmField val avatarUrl: String?) : TypingIndicatorItem(avatarUrl ?: "")
