package app.conversation3

import zendesk.conversationkit.android.model.Conversation

/** A conversation changed. */
data class ConversationUpdated(@JvmField val conversation: Conversation) : ConversationKitEvent()
