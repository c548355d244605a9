package app.channels

/** Where the conversation kit's events are sent. */
interface EventSendChannel {

    fun trySend(event: Any): Boolean
}
