package action

import store.Action

/** Sets how many messages a conversation keeps; null for no limit. */
data class SetMessageLimitAction(@JvmField val limit: Int?) : Action()
