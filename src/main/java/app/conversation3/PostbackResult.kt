package app.conversation3

import kit.KitResult

/** The result of a postback. */
data class PostbackResult(@JvmField val result: KitResult<*>) : ConversationKitEvent()
