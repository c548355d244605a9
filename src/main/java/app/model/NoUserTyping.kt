package app.model

/** Nobody is typing. */
object NoUserTyping : TypingUser()
