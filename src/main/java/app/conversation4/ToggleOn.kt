package app.conversation4

import action.ScreenAction

/** Turns the screen's toggle on. */
object ToggleOn : ScreenAction()
