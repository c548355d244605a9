package app.channels

import app.conversation3.ConversationApi
import app.messaging.ui.ConversationKitEventHandler
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The conversation kit's events as a flow: a listener is added while it is collected. */
object EventChannels {

    @JvmStatic
    fun events(kit: ConversationApi): Flow<Any> = callbackFlow {
        val handler = ConversationKitEventHandler(2, EventProducerScope(this))
        kit.addListener(handler)
        awaitClose { kit.removeListener(handler) }
    }
}
