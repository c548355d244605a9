package app.conversation3

import kit.KitResult

/** The user was created, logged in or refreshed. */
data class UserUpdated(@JvmField val result: KitResult<*>) : ConversationKitEvent()
