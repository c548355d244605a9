package app.conversation4

import app.attachments.AttachmentContext
import app.flows.UploadResultCollector
import app.messagelog.MessageUpload
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine for sending file attachments from the user.
 *
 * The uploads are prepared through [context] and each result is handed to an [UploadResultCollector].
 *
 * @param context The attachment context the uploads are prepared with.
 * @param uploads A list of [MessageUpload] objects to be sent.
 */
internal class SendAttachmentsRoutine(
    private val context: AttachmentContext,
    private val uploads: List<MessageUpload>,
    private val coordinator: ConversationScreenActions,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The command to execute.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the prepared-upload flow completes. A single collector gets every result,
        // along with the original uploads list, the coordinator and the context.
        context.prepareUploads(uploads).collect(UploadResultCollector(uploads, coordinator, context, 3))
    }
}
