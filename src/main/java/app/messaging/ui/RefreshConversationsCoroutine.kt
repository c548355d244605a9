package app.messaging.ui

import kotlinx.coroutines.CoroutineScope

/** Loads the conversations of the list again. */
class RefreshConversationsCoroutine(private val viewModel: ConversationsListScreenViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshConversations(null, false)
    }
}
