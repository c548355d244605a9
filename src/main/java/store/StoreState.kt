package store

/**
 * A state of the store: an access level (BasicAccess, UserAccess), or the outcome of one
 * dispatch (EffectOutcome, ContinueOutcome) with its new access level, events and actions.
 */
abstract class StoreState {

    open fun accessLevel(): StoreState? = null

    open fun events(): List<Any> = emptyList()

    open fun actions(): List<Action> = emptyList()

    companion object {
        /** The events that a source adds, in its order. */
        @JvmStatic
        fun eventsOf(source: (MutableList<Any>) -> Unit): List<Any> {
            val events = ArrayList<Any>()
            source(events)
            return events
        }
    }
}
