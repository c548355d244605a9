package app.conversation4

import android.content.Intent

/** The uri extra of an intent that opens the image viewer. */
val Intent.imageUri: String
    get() = ImageViewerExtras.uriExtra.getValue(this, ImageViewerExtras.extraProperties[0]) as String
