package app.actions

/** The screen routines' name for an action of the conversation screen. */
typealias ConversationScreenAction = action.ScreenAction
