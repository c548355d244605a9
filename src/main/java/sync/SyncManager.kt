package sync

/** Syncs the conversations. */
class SyncManager
