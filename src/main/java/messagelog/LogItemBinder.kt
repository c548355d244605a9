package messagelog

/** Binds the items of the message log, telling its callback of updates when it has one. */
class LogItemBinder(@JvmField val callback: LogItemCallback?)
