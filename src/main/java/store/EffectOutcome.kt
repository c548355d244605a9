package store

import kit.KitResult

/** The outcome of a dispatch that ends with its result. */
class EffectOutcome(
    @JvmField val accessLevel: StoreState? = null,
    @JvmField val events: List<Any> = emptyList(),
    @JvmField val actions: List<Action> = emptyList(),
    @JvmField val result: KitResult<*>? = null,
) : StoreState() {

    override fun accessLevel() = accessLevel

    override fun events() = events

    override fun actions() = actions
}
