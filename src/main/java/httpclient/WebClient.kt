package httpclient

import app.conversation2.ConversationComponents
import http.HeaderList
import http.RequestBody
import http.RequestUrl
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The HTTP client that a RestClient sends its calls through, on OkHttp. */
class WebClient {

    private val client = OkHttpClient()

    /** Sends a built request; its status code and body text. */
    fun execute(request: ConversationComponents): Pair<Int, String> {
        val body = request.fourth as RequestBody?
        val headers = Headers.Builder()
        for (couple in request.third as HeaderList) headers.add(couple.first as String, couple.second as String)
        val call = Request.Builder()
            .url((request.first as RequestUrl).url)
            .headers(headers.build())
            .method(request.second as String, body?.let { it.content.toRequestBody(it.contentType?.toMediaTypeOrNull()) })
            .build()
        client.newCall(call).execute().use { return it.code to it.body!!.string() }
    }
}
