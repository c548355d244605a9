package screens

/** Navigates from a screen: [close] leaves it. */
class ScreenNavigator(private val onClose: () -> Unit) {

    fun close() = onClose()
}
