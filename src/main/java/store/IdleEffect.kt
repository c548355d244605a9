package store

/** A conversation is no longer held. */
data class IdleEffect(@JvmField val conversationId: String) : Effect()
