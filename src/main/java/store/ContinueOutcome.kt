package store

/** The outcome of a dispatch that goes on with nextAction, whose result it returns. */
class ContinueOutcome(
    @JvmField val events: List<Any> = emptyList(),
    @JvmField val actions: List<Action> = emptyList(),
    @JvmField val nextAction: Action,
) : StoreState() {

    override fun events() = events

    override fun actions() = actions
}
