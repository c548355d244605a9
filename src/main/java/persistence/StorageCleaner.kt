package persistence

/** Clears stored data when the user changes. */
class StorageCleaner
