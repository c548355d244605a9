package zendesk.messaging.android.internal.conversationscreen.cache

/** What the conversation screen keeps of a conversation: its id (a), composer text and forms (c). */
data class MessagingUIPersistence(
    @JvmField val a: String,
    @JvmField val composerText: String = "",
    @JvmField val c: MutableMap<String, StoredForm> = LinkedHashMap(),
) {

    companion object {
        /** Copies p; bit 1 of mask keeps its composer text, bit 2 its forms. */
        @JvmStatic
        fun a(p: MessagingUIPersistence, composerText: String?, c: MutableMap<String, StoredForm>?, mask: Int) = p.copy(
            composerText = if (mask and 2 != 0) p.composerText else composerText!!,
            c = if (mask and 4 != 0) p.c else c!!,
        )
    }
}
