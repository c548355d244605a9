package requests

/** The hub's name for a built request, which is also the factory of the store's access levels. */
typealias RequestModel = app.conversation2.ConversationComponents
