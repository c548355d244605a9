package app.imageviewer

import android.net.Uri

/** The image viewer: its title, the image's name, description and uri, the background colour and the image width. */
data class ImageViewerState(
    @JvmField val title: String? = null,
    @JvmField val name: String? = null,
    @JvmField val description: String? = null,
    @JvmField val uri: Uri? = null,
    @JvmField val backgroundColor: Int? = null,
    @JvmField val width: Int? = null,
)
