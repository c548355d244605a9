package messagelog

import items.LogItem

/** Told of an updated item of the message log. */
fun interface LogItemCallback : (LogItem) -> Unit
