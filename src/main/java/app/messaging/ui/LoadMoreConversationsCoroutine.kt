package app.messaging.ui

import kotlinx.coroutines.CoroutineScope

/** Loads more conversations into the list shown in the state. */
class LoadMoreConversationsCoroutine(
    private val viewModel: ConversationsListScreenViewModel,
    private val state: ConversationsListScreenState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshConversations(state, true)
    }
}
