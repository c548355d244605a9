package action

import store.Action

/** Lists the user's conversations. */
object GetConversationsAction : Action()
