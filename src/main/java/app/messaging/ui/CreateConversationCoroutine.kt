package app.messaging.ui

import kit.KitSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import zendesk.conversationkit.android.model.Conversation

/** Creates a conversation: it opens, and the list shows it, when that succeeds; the error sheet shows when it fails. */
class CreateConversationCoroutine(private val viewModel: ConversationsListScreenViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val created = viewModel.conversationKit.createConversation()
        viewModel.setCreateConversationState(if (created is KitSuccess<*>) 1 else 2)
        if (created is KitSuccess<*>) {
            withContext(Dispatchers.Main) { viewModel.onOpenConversation.invoke((created.value as Conversation).id) }
            RefreshConversationsCoroutine(viewModel).invoke(scope)
        }
    }
}
