package results

/** An operation that succeeded, with its value. */
data class Success<out T>(@JvmField val value: T) : Outcome<T>()
