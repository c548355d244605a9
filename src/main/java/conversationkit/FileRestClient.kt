package conversationkit

/** Uploads files to the conversations backend. */
class FileRestClient
