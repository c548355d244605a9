package events

/** Publishes events to the components that subscribe to their type. */
fun interface EventPublisher {

    fun publish(event: Any)
}
