package effects

import results.Outcome

/** A status change sent only when its outcome succeeded. */
data class SuccessStatusEffect(@JvmField val outcome: Outcome<*>)
