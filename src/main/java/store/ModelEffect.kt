package store

/** A model to return as a success. */
data class ModelEffect(@JvmField val model: Any?) : Effect()
