package kit

/** An action that failed, with its error. */
data class KitFailure(@JvmField val error: KitError) : KitResult<Nothing>()
