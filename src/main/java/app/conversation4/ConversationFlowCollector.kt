package app.conversation4

import app.conversation2.ConversationComponents
import app.events.EventHub
import app.screen.ConversationEventCollector

/**
 * The cast throws unless eventSource is an EventHub, and this suspends while collecting.
 */
suspend fun ConversationComponents.collectConversationFlow(conversationId: String) {
    (eventSource as EventHub).events.collect(ConversationEventCollector(this, 5, conversationId))
}
