package zendesk.conversationkit.android.model

/**
 * A conversation: id, whether it is the user's default one, its messages, the user's
 * participant in it and whether it has older messages than those it holds.
 */
data class Conversation(
    @JvmField val id: String,
    @JvmField val isDefault: Boolean,
    @JvmField val messages: List<Message>,
    @JvmField val participant: Participant? = null,
    @JvmField val hasPrevious: Boolean = false,
) {

    /**
     * This conversation with the messages of [held] that it lacks (by local id), in the order they
     * were received; older messages held keep whether there are earlier ones still.
     */
    fun keeping(held: Conversation?): Conversation {
        val lacking = held?.messages.orEmpty().filter { m -> messages.none { it.localId == m.localId } }
        if (lacking.isEmpty()) return this
        val merged = (messages + lacking).sortedBy { it.received }
        return copy(messages = merged, hasPrevious = if (merged.first() in lacking) held!!.hasPrevious else hasPrevious)
    }
}
