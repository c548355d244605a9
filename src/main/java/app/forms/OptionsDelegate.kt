package app.forms

/** Options host that hands the selected options on to onSelected. */
class OptionsDelegate(@JvmField val onSelected: (List<Any?>) -> Unit) : OptionsHost
