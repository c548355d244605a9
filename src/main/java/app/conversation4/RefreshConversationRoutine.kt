/*
 * Flow-builder block that only calls refreshConversation on the view model and never emits to its
 * collector.
 */
package app.conversation4

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshConversationRoutine(
    private val viewModel: ConversationViewModel,
) :
    suspend (FlowCollector<Any?>) -> Unit {

    /**
     * The command to execute.
     */
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        viewModel.refreshConversation()
    }
}
