package dispatch

/** Hands messages to its target receiver. */
class Dispatcher(@JvmField val target: Any)
