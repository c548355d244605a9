package items

/** An item of the message log, by its id. */
open class LogItem(@JvmField val id: String)
