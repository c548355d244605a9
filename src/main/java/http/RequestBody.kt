package http

/** The body of a request: its media type and bytes. */
class RequestBody(@JvmField val contentType: String?, @JvmField val content: ByteArray)
