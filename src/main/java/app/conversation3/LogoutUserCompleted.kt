package app.conversation3

/** The user was logged out. */
object LogoutUserCompleted : ConversationKitEvent()
