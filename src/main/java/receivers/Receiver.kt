package receivers

import dispatch.Message

/** Receives the messages that a dispatcher hands on. */
fun interface Receiver {

    fun receive(message: Message)
}
