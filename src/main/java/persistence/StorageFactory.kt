/*
 * Opens named preference stores in the context with the serializer, wrapping them as per-app
 * conversation storage or the shared storage adapter; one dispatcher provider lives as long as the
 * factory.
 */
package persistence

import android.content.Context
import clients.DispatcherProvider
import conversationstore.ConversationStorage
import prefs.PreferenceSerializer
import storage.StorageAdapter
import support.PreferenceStores

/** Opens the SDK's stores in the context, serialized with the serializer. */
class StorageFactory(@JvmField val context: Context, @JvmField val serializer: Any) {

    private val dispatchers = DispatcherProvider()

    fun dispatchers() = dispatchers

    /**
     * App "a1" opens "conversationkit.app.a1".
     */
    fun conversationStorage(appId: String) = ConversationStorage(open("conversationkit.app.$appId"))

    fun sharedStorage() = StorageAdapter(open("conversationkit"), 0)

    private fun open(name: String) = PreferenceStores.open(name, context, PreferenceSerializer(serializer as serialization.Serializer))
}
