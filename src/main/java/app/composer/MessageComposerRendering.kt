package app.composer

/** What the composer renders: [b] gets the index of the attach option chosen, [d] the text to send, and its state. */
data class MessageComposerRendering(
    @JvmField val b: (Int) -> Unit = {},
    @JvmField val d: (String) -> Unit = {},
    @JvmField val state: MessageComposerState = MessageComposerState(),
)
