package app.conversation3

import kit.KitResult

/** The result of creating or joining a conversation. */
data class ConversationAddedResult(@JvmField val result: KitResult<*>) : ConversationKitEvent()
