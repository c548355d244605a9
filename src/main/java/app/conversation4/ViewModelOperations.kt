package app.conversation4

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.Attachment
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.`MessageContent$FileUpload`
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Fetches the conversation again and shows it. */
suspend fun ConversationViewModel.refreshConversation() {
    suspendCoroutineUninterceptedOrReturn<Any?> { ConversationViewModel.fetchConversation(this, it) }
}

/**
 * Sends a file upload: it shows pending, its file is uploaded, and the conversation kit then sends
 * it with the file's URL, or shows it failed (also when the file cannot be read).
 */
suspend fun ConversationViewModel.sendUpload(message: Message, conversationId: String) {
    val upload = message.content as `MessageContent$FileUpload`
    conversationKit.sendMessage(message, conversationId)
    val resolver = conversationRepository!!.context!!.contentResolver
    val data = withContext(Dispatchers.IO) { runCatching { resolver.openInputStream(Uri.parse(upload.uri))!!.use { it.readBytes() } }.getOrNull() }
    conversationKit.uploadAttachment(Attachment(conversationId, upload.name, upload.mimeType, data), message.localId)
}

/** Loads older messages of the conversation, then shows it again. */
suspend fun ConversationViewModel.loadMoreMessages(action: LoadMoreMessages) {
    suspendCoroutineUninterceptedOrReturn<Any?> { ConversationViewModel.loadMore(this, action, it) }
}
