package app.conversation4

import action.ScreenAction

/** The user refused a permission that an attachment needs. */
object PermissionDeniedAction : ScreenAction()
