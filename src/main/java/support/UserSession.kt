package support

/** The session of a user: the user id and its session token. */
data class UserSession(@JvmField val userId: String, @JvmField val token: String?)
