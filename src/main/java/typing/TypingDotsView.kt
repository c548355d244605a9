package typing

import android.content.Context
import android.util.AttributeSet
import typingindicator.TypingIndicatorCellView

/** The typing indicator of the message log: the dots made in code, followed by whatever a layout inflated into it adds. */
class TypingDotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : TypingIndicatorCellView(context, attrs, defStyleAttr, defStyleRes)
