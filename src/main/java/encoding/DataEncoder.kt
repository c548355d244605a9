package encoding

/** Encodes data of a registered type; handed in by the caller that registers it. */
interface DataEncoder
