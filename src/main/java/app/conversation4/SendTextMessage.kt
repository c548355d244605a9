package app.conversation4

import action.ScreenAction

/** Sends a text message, with its metadata and payload. */
data class SendTextMessage(
    @JvmField val conversationId: String,
    @JvmField val text: String,
    @JvmField val metadata: Map<String, Any>? = null,
    @JvmField val payload: String? = null,
) : ScreenAction()
