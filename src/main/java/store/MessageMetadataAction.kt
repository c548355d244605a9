package store

/** Sends the metadata of a message to a conversation. */
data class MessageMetadataAction(@JvmField val conversationId: String, @JvmField val metadata: Map<String, Any>?) : Action()
