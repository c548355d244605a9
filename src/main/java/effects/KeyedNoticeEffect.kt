package effects

/** A notice registered under a key only. */
data class KeyedNoticeEffect(@JvmField val key: String)
