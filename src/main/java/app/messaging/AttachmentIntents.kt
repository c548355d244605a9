package app.messaging

/** The intents that pick attachments. */
class AttachmentIntents
