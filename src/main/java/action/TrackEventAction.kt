package action

import store.Action

/** Tracks an event of the user, with a value. */
data class TrackEventAction(@JvmField val event: String, @JvmField val value: Double) : Action()
