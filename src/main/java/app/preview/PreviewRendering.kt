package app.preview

import app.builders.preview.PreviewBuilder

/** How a preview (avatar) image renders: its state. */
class PreviewRendering(builder: PreviewBuilder) {
    @JvmField val state: PreviewState = builder.first as PreviewState
}
