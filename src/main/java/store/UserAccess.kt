package store

import action.UserState

/** Access as a logged-in user: its processor handles the actions. */
open class UserAccess(processor: ActionProcessor) : UserState(processor)
