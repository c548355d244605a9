package app.conversation3

import zendesk.conversationkit.android.model.Message

/** A message was added to a conversation or changed in it. */
data class MessageUpserted(@JvmField val conversationId: String, @JvmField val message: Message) : ConversationKitEvent()
