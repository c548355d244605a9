package app.form

/** The current values of a form's fields. */
data class FieldValues(@JvmField val values: List<FieldValue> = emptyList())
