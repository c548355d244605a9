package messaging

/** The hub's name for the messaging settings. */
typealias MessagingSettings = settings.MessagingSettings
