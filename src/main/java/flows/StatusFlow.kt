package flows

import kit.ConnectionStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The connection status as a state flow, updated by the hub. */
class StatusFlow(initial: ConnectionStatus) {

    private val state = MutableStateFlow(initial)

    @JvmField
    val flow: StateFlow<ConnectionStatus> = state

    fun update(status: ConnectionStatus) {
        state.value = status
    }
}
