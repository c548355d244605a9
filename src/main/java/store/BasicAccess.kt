package store

/** Access as a guest: its processor handles the actions. */
open class BasicAccess(@JvmField val processor: ActionProcessor) : StoreState()
