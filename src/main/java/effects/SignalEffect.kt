package effects

/** A signal with no payload. */
class SignalEffect
