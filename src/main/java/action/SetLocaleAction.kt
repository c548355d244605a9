package action

import store.Action

/** Sets the user's locale. */
data class SetLocaleAction(@JvmField val locale: String) : Action()
