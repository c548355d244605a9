package chat

/** Configures the chat when enabled chat settings are submitted; configureChat() runs the configuration. */
class ChatConfigurator(private val configure: () -> Unit) {

    fun configureChat() = configure()
}
