package app.conversation4

import action.ScreenAction
import app.messagelog.MessageUpload

/** Sends each picked file as its own message. */
data class SendUploads(@JvmField val conversationId: String, @JvmField val uploads: List<MessageUpload>) : ScreenAction()
