package app.uri

import app.conversation4.ImageOpenAction
import app.messages.actions.UriActionHandler
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity

/** Handles the uris that the conversation screen opens: an image in the viewer, any other outside. */
class UriHandler(private val activity: ConversationActivity) : UriActionHandler {

    override fun openUri(type: Int, uri: String) =
        activity.conversationScreenCoordinator.openUrl(uri, type) { url, source -> ImageOpenAction(source, activity, url).invoke() }
}
