package app.messaging.ui

import app.conversation3.ConversationKitEvent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Brings the list up to date after an event of the conversation kit. */
class ConversationKitEventCoroutine(
    private val event: ConversationKitEvent,
    private val viewModel: ConversationsListScreenViewModel,
    private val state: ConversationsListScreenState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        suspendCoroutineUninterceptedOrReturn<Any?> { ConversationsListScreenViewModel.updateState(viewModel, event, it) }
    }
}
