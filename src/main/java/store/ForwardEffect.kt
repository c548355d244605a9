package store

import kit.KitResult

/** A result passed on as it is. */
data class ForwardEffect(@JvmField val result: KitResult<*>) : Effect()
