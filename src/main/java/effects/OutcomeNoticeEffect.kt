package effects

import results.Outcome

/** An outcome noticed whether it succeeded or failed. */
data class OutcomeNoticeEffect(@JvmField val outcome: Outcome<*>)
