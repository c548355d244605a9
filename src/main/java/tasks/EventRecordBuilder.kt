/*
 * Collects an EventRecord's properties in mutable fields and builds the record from them.
 */
package tasks

import transportruntime.EncodedData

/** Builds an EventRecord; kind 0 is the plain builder. */
class EventRecordBuilder(@JvmField val kind: Int) {

    @JvmField var transportName: String? = null
    @JvmField var code: Int? = null
    @JvmField var payload: EncodedData? = null
    @JvmField var eventMillis: Long? = null
    @JvmField var uptimeMillis: Long? = null
    @JvmField var metadata: Map<String, String>? = null
    @JvmField var productId: Int? = null

    /** Fails with the names of the required properties that are missing. */
    fun build(): EventRecord {
        // code and productId are optional and are not checked. The error reports payload as
        // encodedPayload and metadata as autoMetadata, so with only eventMillis and metadata unset
        // the message reads "Missing required properties: eventMillis autoMetadata".
        val missing = listOf(
            "transportName" to transportName, "encodedPayload" to payload, "eventMillis" to eventMillis,
            "uptimeMillis" to uptimeMillis, "autoMetadata" to metadata,
        ).filter { it.second == null }.map { it.first }
        check(missing.isEmpty()) { "Missing required properties: " + missing.joinToString(" ") }
        // Once the check has passed, each required field has been seen as non-null.
        return EventRecord(transportName!!, code, payload!!, eventMillis!!, uptimeMillis!!, metadata!!, productId)
    }
}
