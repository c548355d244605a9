package live

import socket.SocketConfig
import support.UserSession
import zendesk.conversationkit.android.model.RealtimeSettings

/** The realtime connection of a user's session; it connects when its server answers. */
class RealtimeClient(
    @JvmField val socketConfig: SocketConfig,
    @JvmField val settings: RealtimeSettings,
    @JvmField val session: UserSession,
    @JvmField val codec: Any,
    @JvmField val tokenProvider: Any,
) {

    fun connect() = socketConfig.transportFactory.httpClient!!.status(socketConfig.serverUrl) == 200
}
