package store

/** A key to store, if there is one. */
data class KeyEffect(@JvmField val key: String?) : Effect()
