package app.conversation4

import app.conversation2.ConversationComponents
import app.events.EventHub
import tracking.VisibleScreenTracker
import ui.ScreenDependencies

/** The event hub of a screen coordinator, from its screen dependencies. */
val ConversationComponents.eventHub: EventHub
    get() = (first as ScreenDependencies).eventHub

/** The conversation is no longer shown. */
fun ConversationComponents.dismiss(conversationId: String) {
    (fourth as VisibleScreenTracker).setVisible(conversationId, false)
}
