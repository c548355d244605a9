package items

/** The load-more row at the top of the log, with the load status (1 loading, 2 failed, 3 none). */
data class LoadMoreEntry(@JvmField val status: Int) : LoadMoreItem(null, LoadMoreItem.Status.values()[status - 1])
