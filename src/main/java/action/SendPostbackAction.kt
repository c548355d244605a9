package action

import model.TappedAction
import store.Action

/** Sends the postback of a tapped action. */
data class SendPostbackAction(@JvmField val tappedAction: TappedAction) : Action()
