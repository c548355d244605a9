package inject

/** Holds one instance of the object graph. */
class InstanceHolder(@JvmField val instance: Any?)
