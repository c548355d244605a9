package app.conversation3

import kit.KitResult

/** The result of sending the push token. */
data class PushTokenUpdateResult(@JvmField val result: KitResult<*>) : ConversationKitEvent()
