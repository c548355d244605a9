package zendesk.conversationkit.android.model

/** A proactive message: its campaign id (d) and message id (e). */
data class ProactiveMessage(@JvmField val d: String, @JvmField val e: Int)
