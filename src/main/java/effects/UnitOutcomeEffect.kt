package effects

import results.Outcome

/** An outcome announced without its success value. */
data class UnitOutcomeEffect(@JvmField val outcome: Outcome<*>)
