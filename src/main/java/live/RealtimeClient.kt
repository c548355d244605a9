package live

import socket.SocketConfig
import support.UserSession
import zendesk.conversationkit.android.model.RealtimeSettings

/** The realtime connection of a user's session. */
class RealtimeClient(
    @JvmField val socketConfig: SocketConfig,
    @JvmField val settings: RealtimeSettings,
    @JvmField val session: UserSession,
    @JvmField val codec: Any,
    @JvmField val tokenProvider: Any,
)
