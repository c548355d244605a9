package store

import kit.ConnectionStatus

/** The status of the realtime connection changed; CONNECTED_REALTIME continues with a sync. */
class RealtimeStatusEffect(status: ConnectionStatus) : StartEffect(status)
