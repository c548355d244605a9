package action

import store.Action

/** Sends the user's feedback. */
data class SubmitFeedbackAction(@JvmField val rating: Int?, @JvmField val comment: String?) : Action()
