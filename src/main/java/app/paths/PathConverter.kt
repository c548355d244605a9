package app.paths

import java.io.File

/** Paths of files. */
object PathConverter {

    @JvmStatic
    fun fromFile(file: File): String = file.path
}
