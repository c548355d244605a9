package app.conversation4

import action.ScreenAction

/** Turns the screen's toggle off. */
object ToggleOff : ScreenAction()
