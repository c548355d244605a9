package app.bottomsheet

/** A bottom sheet: its message and action label, whether it is shown, and its colours. */
data class BottomSheetState(
    @JvmField val message: String? = null,
    @JvmField val actionLabel: String? = null,
    @JvmField val shown: Boolean = false,
    @JvmField val backgroundColor: Int = 0,
    @JvmField val messageColor: Int = 0,
    @JvmField val actionColor: Int = 0,
) {
    companion object {
        @JvmStatic
        fun copy(s: BottomSheetState?, message: String, actionLabel: String, shown: Boolean, backgroundColor: Int, messageColor: Int,
                 actionColor: Int) = BottomSheetState(message, actionLabel, shown, backgroundColor, messageColor, actionColor)
    }
}
