package app.messages.model

/** The size of an image shown in the viewer: its width in pixels. */
data class ImageSize(@JvmField val width: Int)
