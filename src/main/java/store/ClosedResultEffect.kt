package store

import kit.KitResult

/** A conversation was left. */
data class ClosedResultEffect(@JvmField val result: KitResult<*>) : Effect()
