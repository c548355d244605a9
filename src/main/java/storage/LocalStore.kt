package storage

/** The local store of the conversations. */
class LocalStore
