package effects

/** A signal sent under a key. */
data class KeyedSignalEffect(@JvmField val key: String)
