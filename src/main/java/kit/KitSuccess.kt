package kit

/** An action that succeeded, with its value. */
data class KitSuccess<out T>(@JvmField val value: T) : KitResult<T>()
