package dispatch

/** A message for a receiver: what it is and its value. */
class Message(@JvmField val what: Int, @JvmField val value: Any?)
