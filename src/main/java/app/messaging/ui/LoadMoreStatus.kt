package app.messaging.ui

/** Whether more conversations can be loaded: none, failed (refresh to retry) or loadable. */
enum class LoadMoreStatus {
    NONE,
    FAILED,
    LOADABLE,
}
