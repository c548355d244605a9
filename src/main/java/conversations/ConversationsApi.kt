package conversations

/** The conversations API of the backend. */
class ConversationsApi
