package zendesk.conversationkit.android.model

/**
 * A conversation: id (a), whether it is the user's default one (f), its messages (l) and the
 * user's participant in it (j).
 */
data class Conversation(
    @JvmField val a: String,
    @JvmField val f: Boolean,
    @JvmField val l: List<Message>,
    @JvmField val j: Participant? = null,
)
