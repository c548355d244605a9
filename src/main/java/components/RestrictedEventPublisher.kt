package components

import events.EventPublisher

/** Publishes only the event types that its component declared. */
class RestrictedEventPublisher(private val allowed: Set<Class<*>>, private val delegate: EventPublisher) : EventPublisher {

    override fun publish(event: Any) {
        require(event.javaClass in allowed) { "Attempting to publish an undeclared event $event." }
        delegate.publish(event)
    }
}
