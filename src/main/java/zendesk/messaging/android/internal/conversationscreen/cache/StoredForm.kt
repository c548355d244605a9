package zendesk.messaging.android.internal.conversationscreen.cache

/** A form's stored answers: its id and its field values by field index. */
data class StoredForm(@JvmField val formId: String, @JvmField val fieldValues: MutableMap<Int, String> = LinkedHashMap())
