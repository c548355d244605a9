package chat

/** Chat settings: whether they are enabled, and their entries, the last of which a form button applies. */
class ChatSettings(private val enabled: Boolean, @JvmField val entries: List<ChatEntry>) {

    fun isEnabled() = enabled

    companion object {
        @JvmStatic
        fun apply(entry: ChatEntry) = entry.apply()
    }
}
