package tasks

import transportruntime.EncodedData

/** An event as it is stored for delivery. */
data class EventRecord(
    @JvmField val transportName: String,
    @JvmField val code: Int?,
    @JvmField val payload: EncodedData,
    @JvmField val eventMillis: Long,
    @JvmField val uptimeMillis: Long,
    @JvmField val metadata: Map<String, String>,
    @JvmField val productId: Int?,
)
