package restclient

import http.RequestUrl
import httpclient.WebClient
import java.util.concurrent.Executor

/** The REST client: its HTTP client, base URL, converters, call adapters and callback executor. */
class RestClient(
    @JvmField val callFactory: WebClient,
    @JvmField val baseUrl: RequestUrl,
    @JvmField val converterFactories: List<Any?>,
    @JvmField val callAdapterFactories: List<Any?>,
    @JvmField val callbackExecutor: Executor?,
)
