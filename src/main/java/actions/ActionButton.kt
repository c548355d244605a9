package actions

/** One action button of a message cell: its id, label text, uri to open, action type and the builder's flags. */
data class ActionButton(
    @JvmField val id: String?,
    @JvmField val text: String?,
    @JvmField val uri: String?,
    @JvmField val type: String?,
    @JvmField val flags: Int,
)
