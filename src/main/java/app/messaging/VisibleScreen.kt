package app.messaging

/** A conversation screen that is shown, by its conversation id. */
data class VisibleScreen(@JvmField val conversationId: String)
