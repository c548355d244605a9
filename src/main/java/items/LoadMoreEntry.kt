package items

/** The load-more row at the top of the log, with the load status. */
data class LoadMoreEntry(@JvmField val status: Int)
