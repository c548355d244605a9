package app.messagelog

/** A file the user picked to send: its size, uri, name and media type. */
data class MessageUpload(@JvmField val size: Long, @JvmField val uri: String, @JvmField val name: String, @JvmField val mimeType: String)
