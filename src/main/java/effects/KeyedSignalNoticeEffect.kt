package effects

/** A signal notice sent under a key. */
data class KeyedSignalNoticeEffect(@JvmField val key: String)
