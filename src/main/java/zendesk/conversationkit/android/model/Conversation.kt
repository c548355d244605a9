package zendesk.conversationkit.android.model

/**
 * A conversation: id (a), whether it is the user's default one (f), its messages (l), the user's
 * participant in it (j) and whether it has older messages than those it holds.
 */
data class Conversation(
    @JvmField val a: String,
    @JvmField val f: Boolean,
    @JvmField val l: List<Message>,
    @JvmField val j: Participant? = null,
    @JvmField val hasPrevious: Boolean = false,
)
