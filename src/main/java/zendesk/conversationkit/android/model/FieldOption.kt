package zendesk.conversationkit.android.model

/** An option of a select field: its value and its label. */
data class FieldOption(@JvmField val value: String, @JvmField val label: String?)
