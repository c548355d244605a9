/*
 * Turns picked content URIs into one SendUploads action for the screen's current conversation,
 * each described as a MessageUpload with a name, size and MIME type. It then completes the
 * permission request.
 */
package app.flow

import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import app.conversation4.ConversationScreenActions
import app.conversation4.SendUploads
import app.messagelog.MessageUpload
import app.runtimepermission.RuntimePermission
import kotlinx.coroutines.flow.FlowCollector

/** The coordinator's collectors by kind; kind 3 sends the picked files of a request as uploads. */
class CollectorLambda(
    private val coordinator: ConversationScreenActions,
    @JvmField val kind: Int,
    private val request: RuntimePermission,
) : FlowCollector<List<Uri>> {

    override suspend fun emit(value: List<Uri>) {
        val conversationId = coordinator.viewModel.screenState.value.conversationId
        // With no open conversation or an empty list nothing is sent, but the request still
        // completes below.
        if (conversationId != null && value.isNotEmpty()) {
            coordinator.viewModel.dispatchAction(SendUploads(conversationId, value.map(::upload)))
        }
        request.complete()
    }

    /** The upload of a picked file, with its name, size and type from the content resolver. */
    private fun upload(uri: Uri): MessageUpload {
        val resolver = coordinator.viewModel.conversationRepository!!.context!!.contentResolver
        // These are fallbacks: the last path segment and, for file URIs, the file's length,
        // otherwise 0. The resolver's columns replace them when present.
        var name = uri.lastPathSegment ?: "file"
        var size = if (uri.scheme == "file") java.io.File(uri.path!!).length() else 0L
        resolver.query(uri, null, null, null, null)?.use {
            if (it.moveToFirst()) {
                it.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { i -> i >= 0 }?.let { i -> name = it.getString(i) ?: name }
                it.getColumnIndex(OpenableColumns.SIZE).takeIf { i -> i >= 0 }?.let { i -> size = it.getLong(i) }
            }
        }
        // The resolver's type comes first, then the type for the URL's extension (a .pdf gives
        // application/pdf), then application/octet-stream.
        val type = resolver.getType(uri) ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
        return MessageUpload(size, uri.toString(), name, type ?: "application/octet-stream")
    }
}
