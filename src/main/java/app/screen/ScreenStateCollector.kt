package app.screen

import app.conversation4.ConversationScreenState
import kotlinx.coroutines.flow.FlowCollector

/** Collects screen states for a coordinator by kind; kind 4 gives the image viewer the conversation's title and shows the state. */
class ScreenStateCollector(@JvmField val kind: Int, private val coordinator: ImageViewerScreenCoordinator) : FlowCollector<ConversationScreenState> {

    override suspend fun emit(value: ConversationScreenState) {
        coordinator.title = value.title
        coordinator.onState(value)
    }
}
