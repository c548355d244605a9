package store

import kit.KitResult
import zendesk.conversationkit.android.model.User

/** The user was read, with the result of reading it. */
data class UserCountEffect(@JvmField val user: User, @JvmField val result: KitResult<*>) : Effect()
