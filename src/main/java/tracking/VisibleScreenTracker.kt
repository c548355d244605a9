package tracking

/** Tracks which conversations are shown on screen. */
class VisibleScreenTracker {

    private val visible = HashSet<String>()

    @Synchronized
    fun setVisible(conversationId: String, shown: Boolean) {
        if (shown) visible.add(conversationId) else visible.remove(conversationId)
    }

    @Synchronized
    fun isConversationVisible(conversationId: String) = conversationId in visible
}
