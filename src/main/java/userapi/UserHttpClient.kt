package userapi

import restclient.RestClient

/** A user's REST client, with the headers each request carries, and where the user's realtime events go: to the store. */
class UserHttpClient(@JvmField val restClient: RestClient, @JvmField val headers: Map<String, Any?>, @JvmField val events: (List<Any>) -> Unit = {})
