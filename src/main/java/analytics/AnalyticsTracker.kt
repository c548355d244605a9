package analytics

/** Tracks the analytics of a session. */
class AnalyticsTracker
