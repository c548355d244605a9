package avatar

import android.net.Uri

/** An avatar's state: the image's uri, if any, and the shape it is cut to. */
data class AvatarState(@JvmField val uri: Uri? = null, @JvmField val shape: Shape = Shape.CIRCLE) {

    /** The shape an avatar is cut to. */
    enum class Shape { CIRCLE, ROUNDED_SQUARE }
}
