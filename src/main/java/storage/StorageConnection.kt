package storage

/** An open connection to a store's file, closed when the store's scope ends. */
fun interface StorageConnection {
    fun close()
}
