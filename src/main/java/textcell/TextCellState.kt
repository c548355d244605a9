package textcell

import actions.ActionButton

/** What a text cell shows: its text, action buttons, bubble and text colours, bubble drawable and the buttons' two colours. */
data class TextCellState(
    @JvmField val text: String = "",
    @JvmField val actions: List<ActionButton>? = null,
    @JvmField val backgroundColor: Int? = null,
    @JvmField val textColor: Int? = null,
    @JvmField val bubbleDrawable: Int? = null,
    @JvmField val accentColor: Int? = null,
    @JvmField val secondaryAccentColor: Int? = null,
)
