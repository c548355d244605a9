package app.model;

/** Who is typing in a conversation, if anyone; the typing user types extend it. */
public abstract class TypingUser {
}
