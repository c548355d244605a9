package store

import kit.ConnectionStatus

/** The connection status changed. */
open class StartEffect(@JvmField val status: ConnectionStatus) : Effect()
