package store

/** Access as a logged-in user: its processor handles the actions. */
open class UserAccess(@JvmField val processor: ActionProcessor) : StoreState()
