package app.conversation4

import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the conversation data in the view model, loads older messages when the
 * load-more status is 2, and starts the typing indicator timer.
 */
internal class CheckConversationRoutine(private val viewModel: ConversationViewModel) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The command to execute.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Refresh the conversation
        viewModel.refreshConversation()
        // Load older messages, starting before the last message
        viewModel.screenState.run {
            // Only status 2 loads older messages; 0 and every other value skip this.
            if (value.loadMoreStatus != 0) {
                if (value.loadMoreStatus == 2) {
                    // Nothing loads without a conversation. When one is present, its messages must be
                    // non-empty, since last() throws on an empty list.
                    value.conversation?.let { conversation ->
                        viewModel.loadMoreMessages(
                            LoadMoreMessages(
                                conversation.id,
                                conversation.messages.last().beforeTimestamp,
                            )
                        )
                    }
                }
            }
        }

        // Start the typing indicator updater
        TypingIndicatorTimer(viewModel).start()
    }
}
