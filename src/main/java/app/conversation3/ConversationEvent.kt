package app.conversation3

/** An event handed to the conversation kit from outside, such as a push message. */
typealias ConversationEvent = ConversationKitEvent
