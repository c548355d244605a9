package app.conversation.delegates

import app.messages.actions.UriActionHandler

/** Fetches a file that a message shows: its url opens outside, as a file (type 3). */
class FileDownloader(private val uriHandler: UriActionHandler) : (String) -> Unit {

    fun handle(url: String) = invoke(url)

    override fun invoke(url: String) = uriHandler.handle(3, url)
}
