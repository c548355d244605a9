package httpclient

/** The hub's name for CacheDirectives. */
typealias CacheDirectives = http.CacheDirectives
