package filerender

/** What a file cell shows: the file's name and size in bytes, text and bubble colours, and the bubble shape index. */
data class FileState(
    @JvmField val name: String = "",
    @JvmField val size: Long = 0,
    @JvmField val textColor: Int? = null,
    @JvmField val backgroundColor: Int? = null,
    @JvmField val bubbleShapeIndex: Int = 1,
)
