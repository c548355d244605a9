package eventstore

import tasks.EventRecord
import transportruntime.DeliveryContext

/** Keeps the events waiting for delivery, each with its delivery context. */
class EventStore {

    @JvmField
    val pending = ArrayList<Pair<DeliveryContext, EventRecord>>()

    @Synchronized
    fun persist(context: DeliveryContext, record: EventRecord) {
        pending.add(context to record)
    }
}
