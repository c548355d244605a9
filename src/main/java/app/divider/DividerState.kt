package app.divider

/** A messages divider: its text, text and line colours, and the text appearance (a style resource) in textSize. */
data class DividerState(
    @JvmField val text: String = "",
    @JvmField val textColor: Int? = null,
    @JvmField val lineColor: Int? = null,
    @JvmField val textSize: Int? = null,
)
