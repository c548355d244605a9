/*
 * Feeds each screen state of the coordinator's view model, cast to ConversationViewModel, into a
 * ScreenStateCollector bound to that coordinator.
 */
package app.conversation4

import app.screen.ScreenStateCollector
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity

suspend fun ImageViewerActivity.collectImageViewerScreen() {
    val coordinator = imageViewerScreenCoordinator
    (coordinator.viewModel as ConversationViewModel).screenState.collect(ScreenStateCollector(4, coordinator))
}
