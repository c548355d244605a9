package app.conversation

import kotlin.coroutines.CoroutineContext
import remote.RemoteService
import serialization.Serializer
import storage.LocalStore

/** The hub's repository: local store, serializer, remote service and cache, on its context. */
class HubRepository(
    @JvmField val store: LocalStore,
    @JvmField val serializer: Serializer,
    @JvmField val service: RemoteService,
    @JvmField val cache: HubCache,
    @JvmField val context: CoroutineContext,
)
