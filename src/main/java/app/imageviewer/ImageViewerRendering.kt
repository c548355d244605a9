package app.imageviewer

import app.builders.viewer.ViewerBuilder

/** How the image viewer renders: its close action (the builder's first) and state (its second). */
class ImageViewerRendering(builder: ViewerBuilder) {
    @JvmField val action: Function0<*>? = builder.first as Function0<*>?
    @JvmField val state: ImageViewerState = builder.second as ImageViewerState
}
