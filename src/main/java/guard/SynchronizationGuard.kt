package guard

/** Runs the event store's critical sections one at a time. */
class SynchronizationGuard {

    @Synchronized
    fun <T> runCriticalSection(block: () -> T): T = block()
}
