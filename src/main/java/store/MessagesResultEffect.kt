package store

import kit.KitResult

/** Messages were loaded. */
data class MessagesResultEffect(@JvmField val result: KitResult<*>) : Effect()
