package store

/** A value to return as a success. */
data class PayloadEffect(@JvmField val payload: Any?) : Effect()
