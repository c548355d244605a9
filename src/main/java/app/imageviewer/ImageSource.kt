package app.imageviewer

/** Where the image viewer's image comes from. */
enum class ImageSource {
    URI,
}
