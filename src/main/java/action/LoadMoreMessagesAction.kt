package action

import store.Action

/** Loads the messages of a conversation. */
data class LoadMoreMessagesAction(@JvmField val conversationId: Int) : Action()
