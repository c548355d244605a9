package ui

/** Something that happened on a screen, with its name. */
class UiEvent(@JvmField val name: String)
