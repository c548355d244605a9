package textcell

import rendering.RenderingBuilder

/** How a text cell renders: its state and its cell, link and action-button callbacks. */
class TextCellRendering private constructor(
    @JvmField val onCellClicked: (String) -> Any?,
    @JvmField val onLinkClicked: (String) -> Any?,
    @JvmField val onActionButtonClicked: (String, String) -> Any?,
    @JvmField val state: TextCellState,
) {

    @Suppress("UNCHECKED_CAST")
    constructor(builder: RenderingBuilder) : this(
        builder.first as ((String) -> Any?)? ?: {},
        builder.second as ((String) -> Any?)? ?: {},
        builder.third as ((String, String) -> Any?)? ?: { _, _ -> },
        builder.fourth as TextCellState? ?: TextCellState(),
    )

    constructor() : this(RenderingBuilder(23))
}
