package work

import transportruntime.DeliveryContext

/** Schedules the upload of stored events; the upload itself stands outside. */
class WorkScheduler {

    @JvmField
    val scheduled = ArrayList<DeliveryContext>()

    @Synchronized
    fun schedule(context: DeliveryContext, attempt: Int) {
        scheduled.add(context)
    }
}
