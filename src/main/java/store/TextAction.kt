package store

/** Sends the push token. */
data class TextAction(@JvmField val token: String) : Action()
