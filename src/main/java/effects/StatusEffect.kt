package effects

/** A status change with no payload. */
class StatusEffect
