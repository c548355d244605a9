package kit

/** The hub's name for ConnectionStatusChanged. */
typealias ConnectionStatusChanged = app.conversation3.ConnectionStatusChanged
