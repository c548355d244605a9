package components

/**
 * A declared dependency of a component: its key, how it is injected (0 required, 1 optional,
 * 2 deferred) and its type (0 a single value, 1 a set, 2 a provider).
 */
class DependencySpec(@JvmField val key: DependencyKey, @JvmField val injection: Int, @JvmField val type: Int)
