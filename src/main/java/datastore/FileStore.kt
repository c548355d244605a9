package datastore

import app.messages.render.CallbackDispatcher
import core.LazyValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import storage.StorageConnection

/**
 * A store kept in a file: its state flows from [stateFlow]; its connection opens on first use, and
 * when the scope ends a failure becomes a [StoreFailure] state and an opened connection is closed.
 */
class FileStore(scope: CoroutineScope, connect: () -> StorageConnection) {

    @JvmField
    val stateFlow = MutableStateFlow<Any?>(null)

    @JvmField
    val lazyConnection = LazyValue(connect)

    init {
        val onScopeEnded = CallbackDispatcher(7, this)
        scope.coroutineContext[Job]?.invokeOnCompletion { onScopeEnded.invoke(it) }
    }

    /** The connection, opened now if not yet. */
    fun connection(): StorageConnection = lazyConnection.getValue()
}
