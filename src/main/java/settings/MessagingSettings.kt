package settings

/** The settings of the messaging screens. */
class MessagingSettings
