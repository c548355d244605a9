package userapi

import restclient.RestClient

/** A user's REST client, with the headers each request carries. */
class UserHttpClient(@JvmField val restClient: RestClient, @JvmField val headers: Map<String, Any?>)
