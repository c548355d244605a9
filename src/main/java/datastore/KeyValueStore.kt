package datastore

/** The SDK's key-value data store. */
class KeyValueStore
