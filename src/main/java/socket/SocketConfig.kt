package socket

import timefmt.TimestampFormatter

/** Where the realtime connection reads the user's events, and through which transport. */
class SocketConfig(@JvmField val serverUrl: String, @JvmField val transportFactory: TimestampFormatter)
