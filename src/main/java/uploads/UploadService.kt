package uploads

/** A type that the object graph's providers (ConversationHub) hand on; it holds nothing and does nothing. */
class UploadService
