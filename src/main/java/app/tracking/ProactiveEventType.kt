package app.tracking

/** What happened to a proactive message, as it is reported. */
enum class ProactiveEventType {
    SENT,
    REPLIED_TO,
    OPENED,
}
