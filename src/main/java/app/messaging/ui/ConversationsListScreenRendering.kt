package app.messaging.ui

/** What the conversations list renders: its state and its callbacks. */
class ConversationsListScreenRendering(
    @JvmField val state: ConversationsListScreenState,
    @JvmField val onNewConversationClicked: () -> Any?,
    @JvmField val onErrorDismissed: () -> Any?,
    @JvmField val onRetryClicked: () -> Any?,
    @JvmField val onConversationClicked: (String) -> Unit,
    @JvmField val onLoadMoreClicked: () -> Any?,
    @JvmField val onCloseClicked: () -> Any?,
)
