package connectionbanner

/** A connection banner's state: the connection state it shows. */
data class ConnectionBannerState(@JvmField val connectionState: ConnectionState = ConnectionState.CONNECTED)
