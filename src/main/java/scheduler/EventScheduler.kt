package scheduler

import backends.BackendRegistry
import eventstore.EventStore
import guard.SynchronizationGuard
import work.WorkScheduler
import java.util.concurrent.Executor

/** Schedules events on its executor: stores them and has the work scheduler upload them. */
class EventScheduler(
    @JvmField val executor: Executor,
    @JvmField val backends: BackendRegistry,
    @JvmField val work: WorkScheduler,
    @JvmField val events: EventStore,
    @JvmField val guard: SynchronizationGuard,
)
