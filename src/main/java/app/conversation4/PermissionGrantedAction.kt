package app.conversation4

import action.ScreenAction

/** The user granted the permissions that an attachment needs. */
object PermissionGrantedAction : ScreenAction()
