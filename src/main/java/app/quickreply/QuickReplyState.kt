package app.quickreply

/** What the quick replies show: their options and the buttons' colour (the default when null). */
data class QuickReplyState(
    @JvmField val options: List<QuickReplyOption> = emptyList(),
    @JvmField val color: Int? = null,
)
