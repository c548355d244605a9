// Stands in for the image loader's ImageDecoder-based decoder, its options and its header callback.
package S0

import android.content.Context
import android.graphics.ImageDecoder
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref

/** Decodes source [a] with options [b]; [c] turns on the GIF probe; [b] (static) gives the source as a file or bytes. */
class x_2(@JvmField val a: y_2, @JvmField val b: ImageOptions, @JvmField val c: Boolean) {

    companion object {
        @JvmStatic
        fun b(decoder: x_2, source: y_2): ImageDecoder.Source =
            source.file()?.let { ImageDecoder.createSource(it) }
                ?: ImageDecoder.createSource(ByteBuffer.wrap(source.h().s.readByteArray()))
    }
}

/** The options an image decode reads: [a] is the context. */
class ImageOptions(@JvmField val a: Context)

/** Keeps the decoder in [decoderRef] for the caller to close; no sampling, so [sampled] stays false. */
class u_2(
    private val decoderRef: Ref.ObjectRef<ImageDecoder?>,
    owner: x_2,
    private val sampled: Ref.BooleanRef,
) : ImageDecoder.OnHeaderDecodedListener {

    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        decoderRef.element = decoder
        sampled.element = false
    }
}
