package scopes

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** The scope that the store launches its follow-up actions in. */
class StoreScope(override val coroutineContext: CoroutineContext) : CoroutineScope
