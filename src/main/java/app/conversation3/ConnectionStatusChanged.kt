package app.conversation3

/** The connection status changed. */
data class ConnectionStatusChanged(@JvmField val connectionStatus: ConnectionStatus) : ConversationKitEvent()
