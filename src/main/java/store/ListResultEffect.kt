package store

import kit.KitResult

/** The conversations were listed. */
data class ListResultEffect(@JvmField val result: KitResult<*>) : Effect()
