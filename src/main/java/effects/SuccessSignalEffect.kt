package effects

import results.Outcome

/** A signal sent only when its outcome succeeded. */
data class SuccessSignalEffect(@JvmField val outcome: Outcome<*>)
