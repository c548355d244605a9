package results

/** An operation that failed, with its error. */
data class Failure(@JvmField val error: Throwable) : Outcome<Nothing>()
