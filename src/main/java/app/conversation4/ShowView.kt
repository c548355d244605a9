package app.conversation4

import action.ScreenAction

/** Shows the screen's content. */
object ShowView : ScreenAction()
