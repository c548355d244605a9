/*
 * Forwards the attachment request to the coordinator's handleAttachment with a false flag and a
 * MediaStore.ACTION_IMAGE_CAPTURE intent, Android's standard intent for taking a photo.
 */
package app.conversation4

import android.content.Intent
import android.provider.MediaStore
import app.attachments.AttachmentContext
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine for handling camera image capture attachments.
 */
internal class ImageCaptureRoutine(
    private val coordinator: ConversationScreenActions,
    private val request: AttachmentContext,
) :
    suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        coordinator.handleAttachment(request, false, Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        )
    }
}
