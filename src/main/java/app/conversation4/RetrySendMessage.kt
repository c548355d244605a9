package app.conversation4

/** The routines' name for resending a failed message. */
typealias RetrySendMessage = ResendFailedMessage
