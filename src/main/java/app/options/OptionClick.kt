package app.options

/** A click on a quick reply option: the option's id. */
data class OptionClick(@JvmField val id: String)
