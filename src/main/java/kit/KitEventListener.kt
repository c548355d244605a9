package kit

/** The hub's name for ConversationKitEventListener. */
typealias KitEventListener = app.conversation3.ConversationKitEventListener
