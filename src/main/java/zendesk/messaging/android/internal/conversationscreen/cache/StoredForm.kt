package zendesk.messaging.android.internal.conversationscreen.cache

/** A form's stored answers: its id (a) and its field values by field index (b). */
data class StoredForm(@JvmField val a: String, @JvmField val b: MutableMap<Int, String> = LinkedHashMap())
