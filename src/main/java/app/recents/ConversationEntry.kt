package app.recents

/** The screens' name for a conversation shown on screen. */
typealias ConversationEntry = app.messaging.VisibleScreen
