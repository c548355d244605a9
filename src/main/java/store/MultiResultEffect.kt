package store

import kit.KitResult

/** A postback was sent. */
data class MultiResultEffect(@JvmField val result: KitResult<*>) : Effect()
