package backends

/** The transport backends that events are uploaded to. */
class BackendRegistry
