package chat

/** An entry of the chat settings; applying it runs its action. */
class ChatEntry(private val action: () -> Unit) {

    fun apply() = action()
}
