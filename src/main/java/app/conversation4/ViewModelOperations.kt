package app.conversation4

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Fetches the conversation again and shows it. */
suspend fun ConversationViewModel.refreshConversation() {
    suspendCoroutineUninterceptedOrReturn<Any?> { ConversationViewModel.resumeE(this, it) }
}

/** Loads older messages of the conversation, then shows it again. */
suspend fun ConversationViewModel.loadMoreMessages(action: LoadMoreMessages) {
    suspendCoroutineUninterceptedOrReturn<Any?> { ConversationViewModel.resumeD(this, action, it) }
}
