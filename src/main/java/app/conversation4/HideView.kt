package app.conversation4

import action.ScreenAction

/** Hides the screen's content. */
object HideView : ScreenAction()
