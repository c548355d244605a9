package kit

/** The hub's name for ConversationKitEvent. */
typealias KitEvent = app.conversation3.ConversationKitEvent
