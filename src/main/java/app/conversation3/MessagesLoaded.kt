package app.conversation3

import kit.KitResult

/** Messages of a conversation were loaded. */
data class MessagesLoaded(@JvmField val result: KitResult<*>) : ConversationKitEvent()
