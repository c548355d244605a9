package app.conversation3

import kit.KitResult

/** The result of leaving a conversation. */
data class ConversationRemovedResult(@JvmField val result: KitResult<*>) : ConversationKitEvent()
