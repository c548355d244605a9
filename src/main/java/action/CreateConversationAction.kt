package action

import store.Action

/** Creates a conversation for the user. */
object CreateConversationAction : Action()
