package config

import conversationkit.ConversationKitSettings

/** The settings of the chat SDK that the host app gives at its start. */
class ChatSettings(appId: String, baseUrl: String) : ConversationKitSettings(appId, baseUrl), BaseSettings
