package app.conversation4

/** Opens a URL that the conversation screen shows, with its source. */
fun interface OpenUrlCallback {

    fun open(uri: String, urlSource: Int)
}
