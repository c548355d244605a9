package app.preview

import android.net.Uri

/** A preview (avatar) image: its uri, size in pixels (0 keeps the layout's), background colour and shape (1 square, 2 circle). */
data class PreviewState(
    @JvmField val uri: Uri? = null,
    @JvmField val size: Int = 0,
    @JvmField val backgroundColor: Int = 0,
    @JvmField val shape: Int = 1,
) {

    companion object {
        /** Copies s; a set bit i of mask keeps the i-th field of s, a clear one takes the i-th value. */
        @JvmStatic
        fun copy(s: PreviewState, uri: Uri?, size: Int, backgroundColor: Int, shape: Int, mask: Int) = PreviewState(
            if (mask and 1 != 0) s.uri else uri,
            if (mask and 2 != 0) s.size else size,
            if (mask and 4 != 0) s.backgroundColor else backgroundColor,
            if (mask and 8 != 0) s.shape else shape,
        )
    }
}
