package app.imagecache

import java.io.File

/** The images' disk cache: a directory and its size limit in bytes. */
class DiskCache(@JvmField val directory: File, @JvmField val maxSize: Long)
