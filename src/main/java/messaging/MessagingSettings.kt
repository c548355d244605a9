package messaging

/** The settings of the messaging client. */
class MessagingSettings
