package zendesk.conversationkit.android.model

import support.UserSession

/**
 * A user: id, locale as a language tag, conversations, realtime settings and
 * session token.
 */
data class User(
    @JvmField val id: String,
    @JvmField val locale: String?,
    @JvmField val conversations: List<Conversation>,
    @JvmField val realtimeSettings: RealtimeSettings? = null,
    @JvmField val sessionToken: String? = null,
) {

    /** The session that the user's requests are made in. */
    fun session() = UserSession(id, sessionToken)
}
