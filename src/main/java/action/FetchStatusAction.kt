package action

import store.Action

/** Checks the backend, then syncs. */
data class FetchStatusAction(@JvmField val clientVersion: Int?) : Action()
