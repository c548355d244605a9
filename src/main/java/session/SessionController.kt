package session

import analytics.AnalyticsTracker
import concurrency.TaskScope
import kit.KitConfig
import network.NetworkMonitor
import sync.SyncManager

/** Controls a session from the network state, syncing and tracking it. */
class SessionController(
    @JvmField val monitor: NetworkMonitor,
    @JvmField val scope: TaskScope,
    @JvmField val syncManager: SyncManager,
    @JvmField val config: KitConfig,
    @JvmField val tracker: AnalyticsTracker,
)
