package effects

import results.Outcome

/** A notice sent only when its outcome succeeded. */
data class SuccessNoticeEffect(@JvmField val outcome: Outcome<*>)
