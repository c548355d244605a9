package app.conversation4

import app.attachments.AttachmentContext
import app.flows.UploadResultCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine for asking the user for permissions through the activity's attachment request.
 *
 * The permissions are asked through [request] and each result is handed to an [UploadResultCollector].
 *
 * @param request The attachment request the permissions are asked for.
 * @param permissions The names of the permissions to ask for.
 */
internal class RequestPermissionsRoutine(
    private val request: AttachmentContext,
    private val permissions: List<String>,
    private val coordinator: ConversationScreenActions,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The command to execute.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the permission flow completes. A single collector gets every result,
        // along with the original permissions list, the coordinator and the request.
        request.prepareUploads(permissions).collect(UploadResultCollector(permissions, coordinator, request, 3))
    }
}
