package app.conversation4

/** Picks attachments for the conversation screen. */
class AttachmentPicker
