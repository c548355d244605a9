package app.ui

/** The screens' name for the message log's time formats, made for an activity. */
typealias ActivityLauncher = timefmt.TimestampFormatter
