package datastore

/** A file store's final state once its scope ended with a failure. */
class StoreFailure(@JvmField val cause: Throwable)
