package store

import kit.KitResult

/** A page of a conversation was loaded. */
data class PageResultEffect(@JvmField val result: KitResult<*>) : Effect()
