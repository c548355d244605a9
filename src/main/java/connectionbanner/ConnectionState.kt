package connectionbanner

/** What the connection banner shows about the realtime connection. */
enum class ConnectionState { DISCONNECTED, RECONNECTING, RECONNECTED, CONNECTED }
