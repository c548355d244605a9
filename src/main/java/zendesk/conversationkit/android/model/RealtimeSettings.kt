package zendesk.conversationkit.android.model

/** The realtime connection: whether it is on and its server URL. */
data class RealtimeSettings(@JvmField val enabled: Boolean, @JvmField val serverUrl: String)
