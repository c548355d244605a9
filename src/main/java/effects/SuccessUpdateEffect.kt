package effects

import results.Outcome

/** An update sent only when its outcome succeeded. */
data class SuccessUpdateEffect(@JvmField val outcome: Outcome<*>)
