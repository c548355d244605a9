package store

import kit.KitResult

/** The push token was sent. */
data class SingleResultEffect(@JvmField val result: KitResult<*>) : Effect()
