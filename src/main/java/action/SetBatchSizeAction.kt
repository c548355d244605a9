package action

import store.Action

/** Sets how many messages a page loads. */
data class SetBatchSizeAction(@JvmField val size: Int) : Action()
