package app.conversation4

import kotlinx.coroutines.flow.first

/**
 * Submits the items with the first value a ConversationTracker takes from the screen state.
 */
suspend fun ConversationScreenActions.submitItems(items: List<*>) {
    viewModel.submit(
        ItemsSubmission(
            ConversationTracker(viewModel.screenState).first(),
            items,
        ),
    )
}
