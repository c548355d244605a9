package app.conversation3

/** The state of the connection to the conversations backend. */
enum class ConnectionStatus {
    DISCONNECTED,
    CONNECTING_REALTIME,
    CONNECTED_REALTIME,
    CONNECTED,
}
