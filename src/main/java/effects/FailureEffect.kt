package effects

import results.Outcome

/** An outcome announced only when it failed. */
data class FailureEffect(@JvmField val outcome: Outcome<*>)
