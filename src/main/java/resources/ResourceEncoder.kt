package resources

/** Encodes a decoded resource of a registered type; handed in by the caller that registers it. */
interface ResourceEncoder
