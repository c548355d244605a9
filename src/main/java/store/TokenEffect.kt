package store

/** A push token is to be sent. */
data class TokenEffect(@JvmField val token: String) : Effect()
