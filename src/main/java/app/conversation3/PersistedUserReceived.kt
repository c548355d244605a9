package app.conversation3

import zendesk.conversationkit.android.model.User

/** The stored user was read. */
data class PersistedUserReceived(@JvmField val user: User) : ConversationKitEvent()
