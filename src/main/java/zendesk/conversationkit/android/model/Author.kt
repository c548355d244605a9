package zendesk.conversationkit.android.model

/** Who wrote a message: user id (a), type (b), display name (c) and avatar url (d). */
data class Author(
    @JvmField val a: String = "",
    @JvmField val b: String? = null,
    @JvmField val c: String? = null,
    @JvmField val d: String? = null,
)
