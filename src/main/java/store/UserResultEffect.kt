package store

import kit.KitResult
import zendesk.conversationkit.android.model.Conversation

/** The user was refreshed, with the conversation that came with it. */
data class UserResultEffect(@JvmField val result: KitResult<*>, @JvmField val conversation: Conversation?) : Effect()
