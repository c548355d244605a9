package effects

/** An alert with no payload. */
class AlertEffect
