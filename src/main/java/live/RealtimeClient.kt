package live

import conversationstore.ConversationClient
import json.JsonCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import socket.SocketConfig
import support.UserSession
import zendesk.conversationkit.android.model.RealtimeSettings

/**
 * The realtime connection of a user's session: it reads the user's events from the realtime
 * server with the session's token (each read held open while there are none) and hands them on
 * until the connection is lost; connecting again goes on after the last event read.
 */
class RealtimeClient(
    @JvmField val socketConfig: SocketConfig,
    @JvmField val settings: RealtimeSettings,
    @JvmField val session: UserSession,
    @JvmField val codec: Any,
    @JvmField val tokenProvider: Any,
) {

    private var reading: Job? = null

    /** The number of the last event read. */
    private var last = 0

    /** Connects if the server answers: [onEvents] gets the events as they are read, [onLost] the end of the connection. */
    @Synchronized
    fun connect(onEvents: (List<Map<String, Any?>>) -> Unit, onLost: () -> Unit): Boolean {
        reading?.cancel()
        onEvents(read(false) ?: return false)
        reading = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) onEvents(read(true) ?: return@launch onLost())
        }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    private fun read(wait: Boolean): List<Map<String, Any?>>? {
        val url = socketConfig.serverUrl + "?after=$last" + if (wait) "&wait=1" else ""
        val (code, text) = socketConfig.transportFactory.httpClient!!.get(url, ConversationClient.auth(session.token)) ?: return null
        if (code != 200) return null
        val page = (codec as JsonCodec).adapter(Any::class.java).fromJson(text) as Map<String, Any?>
        last = (page["last"] as Number).toInt()
        return page["events"] as List<Map<String, Any?>>
    }
}
