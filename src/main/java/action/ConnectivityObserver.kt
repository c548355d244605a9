/*
 * Turns each network-available callback into a reconnect command dispatched to the hub, launched
 * in the hub's store scope so the callback returns at once.
 */
package action

import android.net.ConnectivityManager
import android.net.Network
import app.conversation.ConversationHub
import kotlinx.coroutines.launch
import scopes.StoreScope

/** Reconnects the hub whenever a network with internet access becomes available. */
class ConnectivityObserver(@JvmField val connectivityManager: ConnectivityManager?) : ConnectivityManager.NetworkCallback() {

    @JvmField
    var hub: ConversationHub? = null

    override fun onAvailable(network: Network) {
        // Callbacks that arrive before hub is set are dropped.
        val hub = hub ?: return
        (hub.quaternary as StoreScope).launch { hub.dispatch<Any?>(HubCommand.RECONNECT) }
    }
}
