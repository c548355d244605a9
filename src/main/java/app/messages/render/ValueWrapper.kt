package app.messages.render

/** A value that passes through a callback unchanged. */
class ValueWrapper(@JvmField val value: Any?)
