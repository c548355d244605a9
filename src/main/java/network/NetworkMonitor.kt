package network

/** Watches the network connection. */
class NetworkMonitor
