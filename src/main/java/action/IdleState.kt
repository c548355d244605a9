package action

import store.ActionProcessor

/** A guest's access level: its processor is also its channel. */
open class IdleState(@JvmField val processor: ActionProcessor) : HubState() {

    val channel: Channel
        get() = processor as Channel
}
