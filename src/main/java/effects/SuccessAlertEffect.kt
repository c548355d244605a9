package effects

import results.Outcome

/** An alert sent only when its outcome succeeded. */
data class SuccessAlertEffect(@JvmField val outcome: Outcome<*>)
