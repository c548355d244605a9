package app.conversation3

import kit.KitResult

/** The user's conversations were loaded. */
data class ConversationsLoaded(@JvmField val result: KitResult<*>) : ConversationKitEvent()
