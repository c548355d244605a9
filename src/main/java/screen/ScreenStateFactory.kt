/*
 * Builds the conversation screen's state from the activity's current view-model state, replacing
 * only its title, its colours and its initial-load flag.
 */
package screen

import android.content.res.Configuration
import app.conversation4.ConversationScreenState
import settings.MessagingSettings
import settings.UserColors
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity

/** The conversation screen's state from its activity: its title and the colours of the current theme. */
object ScreenStateFactory {

    @JvmStatic
    fun build(activity: ConversationActivity, settings: MessagingSettings, light: UserColors, dark: UserColors): ConversationScreenState {
        // Night mode holds only when the masked uiMode equals UI_MODE_NIGHT_YES; any other value,
        // including undefined, picks the light colours.
        val night = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        // copy keeps every other field of the current state, and a null activity title gives a
        // null title.
        return activity.conversationScreenViewModel.screenState.value.copy(
            title = activity.title?.toString(),
            colors = if (night) dark else light,
            initialLoad = false,
        )
    }
}
