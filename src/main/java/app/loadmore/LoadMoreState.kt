package app.loadmore

/** The load-more row: its text, text and progress colours, and status (1 loading, 2 failed, tap to retry, 3 nothing to load). */
data class LoadMoreState(
    @JvmField val text: String? = null,
    @JvmField val textColor: Int? = null,
    @JvmField val progressColor: Int? = null,
    @JvmField val status: Int = 3,
)
