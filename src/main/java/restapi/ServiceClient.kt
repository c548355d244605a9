package restapi

import restclient.RestClient

/** The REST client of one app, with the JSON codec and token provider its calls use. */
class ServiceClient(
    @JvmField val appId: String,
    @JvmField val restClient: RestClient,
    @JvmField val codec: Any,
    @JvmField val tokenProvider: Any,
)
