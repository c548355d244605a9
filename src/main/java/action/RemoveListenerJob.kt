package action

import app.conversation.ConversationHub
import kit.KitEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Removes a listener from the hub's listeners. */
class RemoveListenerJob(private val hub: ConversationHub, private val listener: KitEventListener) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        // On the main thread, where the hub calls its listeners.
        withContext(Dispatchers.Main) { (hub.primary as HashSet<KitEventListener>).remove(listener) }
    }
}
