package app.conversation3

/** An event of the conversation kit, given to every listener. */
abstract class ConversationKitEvent
