package effects

/** Collects, in order, the event factories an effect maps to and the keys it registers. */
class EventCollector {

    @JvmField
    val factories: MutableList<() -> Any?> = ArrayList()

    @JvmField
    val keys: MutableMap<String, KeyedEventFactory> = LinkedHashMap()

    fun add(factory: () -> Any?) {
        factories.add(factory)
    }

    fun addForKey(key: String, kind: KeyedEventFactory) {
        keys[key] = kind
    }
}
