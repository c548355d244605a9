package conversations

/** Keeps the conversations. */
class ConversationsStore
