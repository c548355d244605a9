package conversationkit

/** The settings that a host app starts the conversation kit with. */
class ConversationKitSettings
