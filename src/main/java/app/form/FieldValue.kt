package app.form

/** A form field's name and its current text. */
data class FieldValue(@JvmField val name: String, @JvmField val text: String)
