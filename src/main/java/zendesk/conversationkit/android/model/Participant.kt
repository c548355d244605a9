package zendesk.conversationkit.android.model

/** A participant of a conversation: the user id it stands for. */
data class Participant(@JvmField val userId: String)
