package store

import action.IdleState

/** Access as a guest: its processor handles the actions. */
open class BasicAccess(processor: ActionProcessor) : IdleState(processor)
