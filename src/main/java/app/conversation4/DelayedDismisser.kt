/*
 * Waits 10000 ms, then dismisses the conversation only if the given scope is still active.
 */
package app.conversation4

import app.conversation2.ConversationComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal suspend fun ConversationComponents.dismissAfterDelay(
    scope: CoroutineScope,
    conversationId: String,
) {
    delay(10000)
    // A scope with no Job also counts as active, since null is not false.
    if (scope.coroutineContext[Job]?.isActive != false) {
        dismiss(conversationId)
    }
}
