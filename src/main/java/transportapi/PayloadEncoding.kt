package transportapi

/** The name of the encoding that a transport's payloads are in. */
data class PayloadEncoding(@JvmField val name: String)
