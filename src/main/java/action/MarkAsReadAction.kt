package action

import store.Action

/** Marks a conversation read. */
data class MarkAsReadAction(@JvmField val conversationId: Int) : Action()
