package app.composer

/** What the composer renders: [onAttachMenuItemClicked] gets the index of the attach option chosen, [onSendButtonClicked] the text to send, and its state. */
data class MessageComposerRendering(
    @JvmField val onAttachMenuItemClicked: (Int) -> Unit = {},
    @JvmField val onSendButtonClicked: (String) -> Unit = {},
    @JvmField val state: MessageComposerState = MessageComposerState(),
)
