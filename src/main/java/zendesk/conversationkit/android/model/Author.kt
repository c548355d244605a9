package zendesk.conversationkit.android.model

/** Who wrote a message: user id, type, display name and avatar url. */
data class Author(
    @JvmField val userId: String = "",
    @JvmField val type: String? = null,
    @JvmField val displayName: String? = null,
    @JvmField val avatarUrl: String? = null,
)
