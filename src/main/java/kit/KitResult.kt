package kit

/** The result of a dispatched action: a KitSuccess or a KitFailure. */
sealed class KitResult<out T>
