package app.conversation4

import action.ScreenAction
import items.MessageItem

/** Sends the answers of a form message. */
data class SendFormResponse(
    @JvmField val conversationId: String,
    @JvmField val formEntry: MessageItem,
    @JvmField val fields: List<Any?>,
) : ScreenAction()
