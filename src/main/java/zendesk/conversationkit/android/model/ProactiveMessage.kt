package zendesk.conversationkit.android.model

/** A proactive message: its campaign id and message id. */
data class ProactiveMessage(@JvmField val campaignId: String, @JvmField val messageId: Int)
