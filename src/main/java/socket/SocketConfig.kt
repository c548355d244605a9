package socket

import timefmt.TimestampFormatter

/** Where the realtime socket connects, and through which transport. */
class SocketConfig(@JvmField val serverUrl: String, @JvmField val transportFactory: TimestampFormatter)
