package app.conversation3

import zendesk.conversationkit.android.model.Conversation

/** A conversation was created or joined. */
data class ConversationAdded(@JvmField val conversation: Conversation) : ConversationKitEvent()
