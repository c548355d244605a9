package transportapi

/** Turns an event's payload into bytes; handed in by the transport's caller. */
fun interface PayloadTransformer {

    fun apply(payload: Any?): Any?
}
