// Stands in for the image loader's ImageSource, its source-backed form, the GIF headers and the
// GIF frame-delay rewriting source.
package S0

import A5.G_2
import A5.l_2
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.ForwardingSource
import okio.buffer
import okio.sink
import okio.source
import java.io.Closeable
import java.io.File

/** An image's bytes: [h] gives their buffered source, [file] a file holding them if there is one. */
abstract class y_2 : Closeable {

    abstract fun h(): l_2

    open fun file(): File? = null
}

/** An image source that copies its bytes to a temporary file in [cacheDir] when a file is asked for. */
class A_2(private var source: G_2?, private val cacheDir: File, metadata: Any?) : y_2() {

    private var tempFile: File? = null

    @Synchronized
    override fun h(): l_2 = source ?: G_2(tempFile!!.source().buffer()).also { source = it }

    @Synchronized
    override fun file(): File = tempFile ?: File.createTempFile("tmp", null, cacheDir).also { file ->
        source!!.s.use { bytes -> file.sink().buffer().use { it.writeAll(bytes) } }
        source = null
        tempFile = file
    }

    @Synchronized
    override fun close() {
        source?.s?.close()
        tempFile?.delete()
    }
}

/** The GIF headers: [a] is 87a, [b] is 89a. */
object p_2 {

    @JvmField
    val a: ByteString = "GIF87a".encodeUtf8()

    @JvmField
    val b: ByteString = "GIF89a".encodeUtf8()
}

/** Reads a GIF through; this stand-in passes the frame delays on unchanged. */
class o_2(source: l_2) : ForwardingSource(source.s)
