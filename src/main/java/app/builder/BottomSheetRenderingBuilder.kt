package app.builder

import app.bottomsheet.BottomSheetState

/** Builds a bottom sheet's rendering; kind 26 is the error sheet's. */
class BottomSheetRenderingBuilder(@JvmField val kind: Int) {
    @JvmField var state: BottomSheetState? = null
    @JvmField var onDismissed: Any? = null
    @JvmField var onActionClicked: Any? = null
}
