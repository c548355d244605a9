package app.model

import items.ActiveTypingUser

/** Someone typing, by name; the activity event gives no avatar, so the typing indicator's avatar uri is empty. */
class UserTyping(@JvmField val userName: String) : ActiveTypingUser("") {

    override fun equals(other: Any?) = other is UserTyping && other.userName == userName

    override fun hashCode() = userName.hashCode()
}
