package zendesk.conversationkit.android.model

/** The realtime connection: whether it is on (a) and its server URL (b). */
data class RealtimeSettings(@JvmField val a: Boolean, @JvmField val b: String)
