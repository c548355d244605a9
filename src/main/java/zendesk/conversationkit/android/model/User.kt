package zendesk.conversationkit.android.model

/** A user: id (a), locale as a language tag (f) and conversations (h). */
data class User(
    @JvmField val a: String,
    @JvmField val f: String?,
    @JvmField val h: List<Conversation>,
)
