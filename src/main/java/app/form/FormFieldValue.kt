package app.form

/** A value typed into a form's field, by the field's index. */
data class FormFieldValue(@JvmField val index: Int, @JvmField val value: String)
