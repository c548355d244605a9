package app.messaging.ui

import kit.KitSuccess
import kotlinx.coroutines.CoroutineScope

/** Creates a conversation: the list shows it when that succeeds, and the error sheet when it fails. */
class CreateConversationCoroutine(private val viewModel: ConversationsListScreenViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val created = viewModel.conversationKit.createConversation() is KitSuccess<*>
        viewModel.setCreateConversationState(if (created) 1 else 2)
        if (created) RefreshConversationsCoroutine(viewModel).invoke(scope)
    }
}
