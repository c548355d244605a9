package app.messagingapi

/** The entry point's companion. */
class MessagingCompanion
