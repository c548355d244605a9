package store

import zendesk.conversationkit.android.model.User

/** Takes a restored user. */
data class UserAction(@JvmField val user: User) : Action()
