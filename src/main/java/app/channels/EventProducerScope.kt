package app.channels

import kotlinx.coroutines.channels.ProducerScope

/** Sends events into the channel of a flow's producer. */
class EventProducerScope(private val producer: ProducerScope<Any>) {

    fun trySend(event: Any) = producer.trySend(event).isSuccess
}
