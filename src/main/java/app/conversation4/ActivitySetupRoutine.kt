package app.conversation4

import app.collectors.ScreenUpdateCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity

/**
 * Coroutine for performing activity-specific setup.
 *
 * It launches [MarkConversationReadRoutine] in the coordinator's scope and then collects
 * the screen state updates of the view model.
 *
 * @param activity The [ConversationActivity] whose coordinator is used.
 */
internal class ActivitySetupRoutine(
    private val activity: ConversationActivity,
) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The command to execute.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Launching in the coordinator's scope runs read-marking as a separate job, so the
        // collection below is not held up.
        val uiCoord = activity.conversationScreenCoordinator
        // Mark the conversation as read
        uiCoord.scope.launch(block = MarkConversationReadRoutine(uiCoord.viewModel, uiCoord))
        // Collecting suspends this coroutine for as long as the update flow stays active.
        uiCoord.viewModel.screenStateUpdates().run {
            // Collect the screen state updates
            collect(ScreenUpdateCollector(uiCoord, 4, uiCoord.viewModel))
        }
    }
}
