package httpclient

/** The hub's name for RequestBody. */
typealias RequestPayload = http.RequestBody
