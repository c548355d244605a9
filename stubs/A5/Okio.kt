// Stands in for okio's BufferedSource, RealBufferedSource and Okio.buffer; hands on to okio.
package A5

import okio.BufferedSource
import okio.ByteString
import okio.Source
import okio.buffer

/** A buffered source; [g] is rangeEquals. */
open class l_2(@JvmField val s: BufferedSource) {

    fun g(offset: Long, bytes: ByteString): Boolean = s.rangeEquals(offset, bytes)
}

/** The buffered source that [b_2.d] makes. */
class G_2(source: BufferedSource) : l_2(source)

/** Buffers sources. */
object b_2 {

    @JvmStatic
    fun d(source: Source): G_2 = G_2(source.buffer())
}
