package app.uri

import app.messages.actions.UriActionHandler
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity

/** Handles the uris that the conversation screen opens: the screen's coordinator opens them outside. */
class UriHandler(private val activity: ConversationActivity) : UriActionHandler {

    override fun openUri(type: Int, uri: String) =
        activity.conversationScreenCoordinator.openUrl(uri, type) { url, _ -> activity.openUrl(url) }
}
