package app.uri

/** Handles the uris that the conversation screen opens. */
class UriHandler
