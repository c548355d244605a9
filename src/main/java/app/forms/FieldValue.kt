package app.forms

/** A restored value of a form's field, by the field's index. */
data class FieldValue(@JvmField val index: Int, @JvmField val value: String)
