package cache

/** Keeps cached state. */
class StateStore
