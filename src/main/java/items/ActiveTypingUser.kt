package items

import app.model.TypingUser

/** A user typing, shown with its avatar. */
open class ActiveTypingUser(@JvmField val avatarUrl: String?) : TypingUser()
