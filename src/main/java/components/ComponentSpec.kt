package components

/** A component: the dependencies it declares and the event types it publishes. */
class ComponentSpec(@JvmField val dependencies: Set<DependencySpec>, @JvmField val publishedEvents: Set<Class<*>>)
