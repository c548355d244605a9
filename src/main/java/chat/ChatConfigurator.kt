package chat

/** Configures the chat when enabled chat settings are submitted; k() runs the configuration. */
class ChatConfigurator(private val configure: () -> Unit) {

    fun k() = configure()
}
