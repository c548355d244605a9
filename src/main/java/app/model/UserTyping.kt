package app.model

import items.ActiveTypingUser

/** Someone typing, by name. */
class UserTyping(@JvmField val userName: String) : ActiveTypingUser(null) {

    override fun equals(other: Any?) = other is UserTyping && other.userName == userName

    override fun hashCode() = userName.hashCode()
}
