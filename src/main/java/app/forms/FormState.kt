package app.forms

/** A form's restored state: its id and its field values by index. */
data class FormState(@JvmField val formId: String, @JvmField val values: Map<Int, FieldValue>)
