package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A flow whose collection runs a block with the collector. */
class BlockFlow<T>(private val block: suspend (FlowCollector<T>) -> Unit) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) = block(collector)
}
