package zendesk.conversationkit.android.model

/** A conversation: id (a), whether it is the user's default one (f) and its messages (l). */
data class Conversation(
    @JvmField val a: String,
    @JvmField val f: Boolean,
    @JvmField val l: List<Message>,
)
