package kit

/** The hub's name for ConnectionStatus. */
typealias ConnectionStatus = app.conversation3.ConnectionStatus
