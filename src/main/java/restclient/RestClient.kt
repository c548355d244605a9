package restclient

import app.conversation.ConversationHub
import http.RequestBody
import http.RequestUrl
import httpclient.WebClient
import json.JsonCodec
import json.JsonCodecBuilder
import kit.KitError
import java.util.concurrent.Executor

/** The REST client: its HTTP client, base URL, converters, call adapters and callback executor. */
class RestClient(
    @JvmField val callFactory: WebClient,
    @JvmField val baseUrl: RequestUrl,
    @JvmField val converterFactories: List<Any?>,
    @JvmField val callAdapterFactories: List<Any?>,
    @JvmField val callbackExecutor: Executor?,
) {

    private val codec = JsonCodec(JsonCodecBuilder(0))

    /**
     * Sends body as JSON to a path under the base URL with the headers; the parsed JSON answer.
     * A status other than 2xx throws a KitError with the code and the answer's text.
     */
    fun json(method: String, path: String, body: Any?, headers: Map<String, String>): Any? {
        val request = ConversationHub(11)
        request.url(baseUrl.url.resolve(path).toString())
        headers.forEach { (name, value) -> request.header(name, value) }
        if (body != null || method == "POST" || method == "PUT") {
            request.method(method, RequestBody("application/json", codec.adapter(Any::class.java).toJson(body ?: emptyMap<String, Any>()).toByteArray()))
        } else {
            request.method(method, null)
        }
        val (code, text) = callFactory.execute(request.buildRequest())
        if (code !in 200..299) throw KitError("HTTP $code: $text")
        return if (text.isEmpty()) null else codec.adapter(Any::class.java).fromJson(text)
    }
}
