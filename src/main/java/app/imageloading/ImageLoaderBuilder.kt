package app.imageloading

import android.content.Context

/** Builds the loader of the screens' images. */
class ImageLoaderBuilder(private val context: Context) {

    fun build() = ImageLoader(context.applicationContext)
}
