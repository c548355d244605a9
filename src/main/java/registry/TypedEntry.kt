package registry

/** An encoder registered for a type. */
data class TypedEntry(@JvmField val encoder: Any?, @JvmField val type: Class<*>?)
