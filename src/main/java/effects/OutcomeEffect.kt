package effects

import results.Outcome

/** An outcome announced whether it succeeded or failed. */
data class OutcomeEffect(@JvmField val outcome: Outcome<*>)
