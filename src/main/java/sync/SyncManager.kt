package sync

/** A type that the object graph's providers (ConversationHub) hand on; it holds nothing and does nothing. */
class SyncManager
