package transportinject

import providers.ValueProvider
import work.WorkScheduler

/** Provides a new WorkScheduler. */
class WorkSchedulerFactory : ValueProvider {

    override fun get(): Any = WorkScheduler()
}
