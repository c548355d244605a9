package app.permissions

import android.content.Intent
import android.net.Uri
import app.runtimepermission.RuntimePermission
import kotlinx.coroutines.flow.FlowCollector

/** Starts an attachment intent and emits the uris it returned. */
class IntentResultFlowBlock(private val intent: Intent, private val request: RuntimePermission) : suspend (FlowCollector<List<Uri>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<Uri>>) {
        collector.emit(request.pick(intent))
    }
}
