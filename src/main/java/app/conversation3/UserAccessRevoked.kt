package app.conversation3

/** The user's access was revoked. */
object UserAccessRevoked : ConversationKitEvent()
