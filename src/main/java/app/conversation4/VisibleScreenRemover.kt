/*
 * Takes the first conversation id from the screen state and removes that conversation's visible
 * screen from the tracker.
 */
package app.conversation4

import app.messaging.VisibleScreen
import kotlinx.coroutines.flow.first
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity

suspend fun ConversationActivity.removeVisibleScreen() {
    val conversationId = ConversationTracker(conversationScreenViewModel.screenState).first()
    // A null id leaves the tracker unchanged.
    if (conversationId != null) {
        visibleScreenTracker.visibleScreens.remove(VisibleScreen(conversationId))
    }
}
