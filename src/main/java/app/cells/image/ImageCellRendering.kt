package app.cells.image

import app.builders.cells.CellRenderingBuilder
import kotlin.jvm.internal.Lambda

/** How an image cell renders: its state, its cell click (given the uri) and its action-button click (uri, action type). */
class ImageCellRendering(builder: CellRenderingBuilder) {

    @JvmField val state: ImageCellState = builder.first as ImageCellState? ?: ImageCellState()

    @Suppress("UNCHECKED_CAST")
    @JvmField val cellAction: ((String) -> Any?)? = builder.second as ((String) -> Any?)?

    @JvmField val onActionButtonClicked: Lambda<*> = builder.third as Lambda<*>? ?: NoActionButtonClick

    constructor() : this(CellRenderingBuilder(7))

    private object NoActionButtonClick : Lambda<Unit>(2), (String, String) -> Unit {
        override fun invoke(uri: String, type: String) = Unit
    }
}
