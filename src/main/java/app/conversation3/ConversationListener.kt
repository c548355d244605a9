package app.conversation3

/** A listener of the conversation kit's events. */
typealias ConversationListener = ConversationKitEventListener
