package httpclient

/** The hub's name for RequestUrl. */
typealias ParsedUrl = http.RequestUrl
