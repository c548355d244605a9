package httpclient

/** The HTTP client that a RestClient sends its calls through. */
class WebClient
