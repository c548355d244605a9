package action

import store.Action

/** Joins a conversation. */
data class JoinConversationAction(@JvmField val conversationId: String) : Action()
