package clients

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers that the clients run their work on. */
class DispatcherProvider(
    @JvmField val io: CoroutineDispatcher = Dispatchers.IO,
    @JvmField val main: CoroutineDispatcher = Dispatchers.Main,
)
