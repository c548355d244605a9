package datastore

import core.LazyValue
import kotlinx.coroutines.flow.MutableStateFlow
import storage.StorageConnection

/** A store kept in a file: its state flows from [stateFlow]; its connection opens on first use. */
class FileStore(connect: () -> StorageConnection) {

    @JvmField
    val stateFlow = MutableStateFlow<Any?>(null)

    @JvmField
    val lazyConnection = LazyValue(connect)
}
