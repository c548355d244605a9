package auth

/** What opens the conversation screen for a host app: its channel key. */
data class Credentials(@JvmField val channelKey: String)
