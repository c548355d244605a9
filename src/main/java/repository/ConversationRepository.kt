package repository

/** The repository of the conversation screens. */
class ConversationRepository
