package transportruntime

/** The delivery runtime: its two clocks and its scheduler. */
class DeliveryRuntime(@JvmField val eventClock: Clock, @JvmField val uptimeClock: Clock, @JvmField val scheduler: Any)
