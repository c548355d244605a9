package transportapi

/** An event to send through a transport: its priority, payload and product data. */
class OutgoingEvent(@JvmField val priority: Int, @JvmField val payload: Any?, @JvmField val productData: ProductData?)
