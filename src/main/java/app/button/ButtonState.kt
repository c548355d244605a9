package app.button

/** A button: its label, whether it shows progress, and its background, text and progress colours. */
data class ButtonState(
    @JvmField val label: String,
    @JvmField val isLoading: Boolean,
    @JvmField val backgroundColor: Int?,
    @JvmField val textColor: Int?,
    @JvmField val progressColor: Int?,
)
