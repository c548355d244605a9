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
) {

    /**
     * This conversation with the messages of [held] that it lacks (by local id), in the order they
     * were received; older messages held keep whether there are earlier ones still.
     */
    fun keeping(held: Conversation?): Conversation {
        val lacking = held?.l.orEmpty().filter { m -> l.none { it.j == m.j } }
        if (lacking.isEmpty()) return this
        val messages = (l + lacking).sortedBy { it.e }
        return copy(l = messages, hasPrevious = if (messages.first() in lacking) held!!.hasPrevious else hasPrevious)
    }
}
