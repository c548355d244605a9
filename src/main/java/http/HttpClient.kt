package http

/** The HTTP client that the realtime socket connects through. */
class HttpClient
