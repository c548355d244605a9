package zendesk.conversationkit.android.model

/** A participant of a conversation: the user id (a) it stands for. */
data class Participant(@JvmField val a: String)
