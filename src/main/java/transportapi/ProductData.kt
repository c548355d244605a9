package transportapi

/** The product that an event belongs to. */
class ProductData(@JvmField val productId: Int?)
