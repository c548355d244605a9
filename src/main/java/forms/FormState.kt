package forms

/** A form's state as its options see it: whether it takes input. */
data class FormState(@JvmField val enabled: Boolean = true)
