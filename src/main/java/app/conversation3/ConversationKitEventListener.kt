package app.conversation3

/** Receives the events of the conversation kit. */
fun interface ConversationKitEventListener {

    fun onEvent(event: ConversationKitEvent)
}
