package io.flutter.plugin.editing

import app.conversation4.ConversationScreenState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull

/**
 * Flows that the conversation screen reads by kind: built on the screen's state flow, it is the
 * flow of the id of the conversation shown; built with a kind alone (16 for the view model's),
 * it carries nothing.
 */
class h_2 : Flow<String> {

    @JvmField
    val kind: Int

    private val ids: Flow<String>?

    constructor(kind: Int) {
        this.kind = kind
        ids = null
    }

    constructor(state: Flow<ConversationScreenState>) {
        kind = 0
        ids = state.mapNotNull { it.conversationId }
    }

    override suspend fun collect(collector: FlowCollector<String>) {
        ids?.collect(collector)
    }
}
