package components

/**
 * A declared dependency of a component: its key, how it is injected (0 directly, 1 through a
 * provider, 2 deferred) and its type (2 a set of values, else a single value).
 */
class DependencySpec(@JvmField val key: DependencyKey, @JvmField val injection: Int, @JvmField val type: Int)
