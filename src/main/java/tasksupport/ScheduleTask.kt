/*
 * Persists one event and schedules its upload inside the scheduler guard's critical section, then
 * reports to the callback with null on success or with the exception that was thrown.
 */
package tasksupport

import scheduler.EventScheduler
import tasks.EventRecord
import transportapi.ScheduleCallback
import transportruntime.DeliveryContext

/** Stores an event for delivery and schedules the upload, then tells the callback; kind 2. */
class ScheduleTask(
    private val scheduler: EventScheduler,
    private val context: DeliveryContext,
    private val callback: ScheduleCallback,
    private val record: EventRecord,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        try {
            // Persisting and scheduling run in the same critical section, so other work under the
            // same guard cannot run between them.
            scheduler.guard.runCriticalSection {
                scheduler.events.persist(context, record)
                scheduler.work.schedule(context, 1)
            }
            callback.onSchedule(null)
        } catch (e: Exception) {
            // An Exception from the guarded work, or from the success callback itself, reaches the
            // callback here instead of escaping run.
            callback.onSchedule(e)
        }
    }
}
