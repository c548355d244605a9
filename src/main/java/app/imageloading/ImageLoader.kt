package app.imageloading

import android.content.Context

/** Loads the screens' images, in the application context. */
class ImageLoader(@JvmField val context: Context)
