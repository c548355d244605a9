package app.conversation4

import app.conversation2.ConversationComponents
import app.screen.ConversationEventCollector

/**
 * Collects the events of the screen's event hub for the conversation, and suspends while collecting.
 */
suspend fun ConversationComponents.collectConversationFlow(conversationId: String) {
    eventHub.events.collect(ConversationEventCollector(this, 5, conversationId))
}
