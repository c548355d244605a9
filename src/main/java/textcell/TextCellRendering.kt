package textcell

import rendering.RenderingBuilder
import s3.t_2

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

    @Suppress("UNCHECKED_CAST")
    constructor(builder: t_2) : this(
        builder.n as ((String) -> Any?)? ?: {},
        {},
        builder.p as ((String, String) -> Any?)? ?: { _, _ -> },
        builder.q as TextCellState? ?: TextCellState(),
    )

    constructor() : this(RenderingBuilder(23))
}
