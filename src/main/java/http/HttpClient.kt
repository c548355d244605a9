package http

import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request

/** The HTTP client that the realtime connection reads through. */
class HttpClient {

    private val client = OkHttpClient()

    /** The status code and text of a GET of the URL with the headers, with ws and wss read as http and https; null when it cannot be reached. */
    fun get(url: String, headers: Map<String, String>): Pair<Int, String>? {
        val http = url.replaceFirst(Regex("^ws", RegexOption.IGNORE_CASE), "http")
        return try {
            client.newCall(Request.Builder().url(http).headers(headers.toHeaders()).build()).execute().use { it.code to it.body!!.string() }
        } catch (e: java.io.IOException) {
            null
        }
    }
}
