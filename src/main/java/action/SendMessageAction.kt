package action

import store.Action
import zendesk.conversationkit.android.model.Message

/** Sends a message to the conversation. */
data class SendMessageAction(@JvmField val conversationId: String, @JvmField val message: Message) : Action()
