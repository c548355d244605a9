package store

import kit.KitResult

/** An action that only returns its result. */
data class SuccessEffect(@JvmField val success: KitResult<*>) : Effect()
