package app.bottomsheet

import app.builder.BottomSheetRenderingBuilder

/** How a bottom sheet renders: its state and its dismiss and action callbacks. */
class BottomSheetRendering(builder: BottomSheetRenderingBuilder) {
    @JvmField val state: BottomSheetState? = builder.state
    @JvmField val onDismissed: Any? = builder.onDismissed
    @JvmField val onActionClicked: Any? = builder.onActionClicked
}
