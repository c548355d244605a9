package store

/** Stores a key. */
data class KeyAction(@JvmField val key: String) : Action()
