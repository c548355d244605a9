package action

import store.Action

/** Keeps the push token, and sends it once there is a user. */
data class AddPushTokenAction(@JvmField val token: String) : Action()
