package app.conversation4

import action.ScreenAction

/** Refreshes the conversation from the backend. */
object Refresh : ScreenAction()
