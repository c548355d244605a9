package app.imagecache

import java.io.File

/** Builds the images' disk cache: its directory and its size, in bytes or as a share of the disk. */
class DiskCacheBuilder {
    @JvmField var directory: String? = null
    @JvmField var maxSizePercent = 0.02
    @JvmField var maxSizeBytes = 0L

    fun build(): DiskCache {
        val dir = File(checkNotNull(directory) { "directory == null" })
        dir.mkdirs()
        val size = if (maxSizePercent > 0) (dir.totalSpace * maxSizePercent).toLong() else maxSizeBytes
        return DiskCache(dir, size)
    }
}
