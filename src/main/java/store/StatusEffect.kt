package store

import kit.ConnectionStatus

/** The status of the connection to the backend changed; CONNECTED continues with a sync. */
class StatusEffect(status: ConnectionStatus) : StartEffect(status)
