package messaging

import concurrency.TaskDispatcher
import kit.KitConfig
import persistence.StorageCleaner

/** The messaging service: its config, two dispatchers, client and storage cleaner. */
class MessagingService(
    @JvmField val config: KitConfig,
    @JvmField val firstDispatcher: TaskDispatcher,
    @JvmField val secondDispatcher: TaskDispatcher,
    @JvmField val client: MessagingClient,
    @JvmField val cleaner: StorageCleaner,
)
