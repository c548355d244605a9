package app.composer

/** The composer's state: whether it takes input, its hint and the attach menu's options (none hides the attach button). */
data class MessageComposerState(
    @JvmField val enabled: Boolean = true,
    @JvmField val hint: String? = null,
    @JvmField val attachMenuItems: List<String> = emptyList(),
)
