package app.filesystem

/** The separator of file paths. */
object PathConstants {

    @JvmField
    val separator: String = java.io.File.separator
}
