package app.flows

import app.conversation4.ConversationScreenActions
import app.conversation4.SuspendInvoker
import app.operations.SuspendingOperation
import app.permissions.RuntimePermissionState
import app.runtimepermission.RuntimePermission
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The collectors of permission results by kind; kind 3 hands each result to the coordinator,
 * which goes on with the request's attachment.
 */
class UploadResultCollector(
    private val permissions: List<*>,
    private val coordinator: ConversationScreenActions,
    private val request: RuntimePermission,
    @JvmField val kind: Int,
) : FlowCollector<List<RuntimePermissionState>>, SuspendingOperation {

    private var states: List<RuntimePermissionState> = emptyList()

    override suspend fun emit(value: List<RuntimePermissionState>) {
        states = value
        suspendCoroutineUninterceptedOrReturn<Any?> { execute(null, it) }
    }

    /** Goes on with the attachment; once re-entered through its SuspendInvoker, it is done. */
    override fun execute(argument: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is SuspendInvoker && continuation.stateFlags and Int.MIN_VALUE != 0) {
            continuation.stateFlags -= Int.MIN_VALUE
            return Unit
        }
        return coordinator.onPermissionsResult(states, request, request.pendingIntent, SuspendInvoker(this, continuation))
    }
}
