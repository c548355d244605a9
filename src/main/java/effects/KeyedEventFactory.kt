package effects

/** The kind of event a key is registered for in an EventCollector. */
enum class KeyedEventFactory {
    SIGNAL,
    LIST_OUTCOME,
    NOTICE,
    SIGNAL_NOTICE,
}
