package zendesk.conversationkit.android.model

import support.UserSession

/**
 * A user: id (a), locale as a language tag (f), conversations (h), realtime settings (i) and
 * session token (c).
 */
data class User(
    @JvmField val a: String,
    @JvmField val f: String?,
    @JvmField val h: List<Conversation>,
    @JvmField val i: RealtimeSettings? = null,
    @JvmField val c: String? = null,
) {

    /** The session that the user's requests are made in. */
    fun b() = UserSession(a, c)
}
