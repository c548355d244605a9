package items

/** The state of a message log: the items it shows. */
data class MessageLogState(@JvmField val items: List<Any?> = emptyList())
