package zendesk.messaging.android.internal.conversationscreen.cache

/** What the conversation screen keeps of a conversation: its id, composer text and forms. */
data class MessagingUIPersistence(
    @JvmField val conversationId: String,
    @JvmField val composerText: String = "",
    @JvmField val forms: MutableMap<String, StoredForm> = LinkedHashMap(),
) {

    companion object {
        /** Copies p; bit 1 of mask keeps its composer text, bit 2 its forms. */
        @JvmStatic
        fun copyOf(p: MessagingUIPersistence, composerText: String?, forms: MutableMap<String, StoredForm>?, mask: Int) = p.copy(
            composerText = if (mask and 2 != 0) p.composerText else composerText!!,
            forms = if (mask and 4 != 0) p.forms else forms!!,
        )
    }
}
