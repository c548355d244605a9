package app.conversation3

/** A push token is ready to be sent. */
data class PushTokenPrepared(@JvmField val pushToken: String) : ConversationKitEvent()
