package formatting

/** How text is formatted: bold, italic, links and code allowed, line bounds, prefix, suffix, separator. */
data class FormatOptions(
    @JvmField val bold: Boolean,
    @JvmField val italic: Boolean,
    @JvmField val links: Boolean,
    @JvmField val code: Boolean,
    @JvmField val minLines: Int,
    @JvmField val maxLines: Int,
    @JvmField val prefix: String?,
    @JvmField val suffix: String?,
    @JvmField val separator: String,
)
