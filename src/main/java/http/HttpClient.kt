package http

import okhttp3.OkHttpClient
import okhttp3.Request

/** The HTTP client that the realtime socket connects through. */
class HttpClient {

    private val client = OkHttpClient()

    /** The status code of a GET of the URL, with ws and wss read as http and https. */
    fun status(url: String): Int {
        val http = url.replaceFirst(Regex("^ws", RegexOption.IGNORE_CASE), "http")
        return try {
            client.newCall(Request.Builder().url(http).build()).execute().use { it.code }
        } catch (e: java.io.IOException) {
            -1
        }
    }
}
