package conversationkit

/** The settings that a host app starts the conversation kit with: its app id and the backend's base URL. */
open class ConversationKitSettings(@JvmField val appId: String, @JvmField val baseUrl: String)
