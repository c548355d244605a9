package clients

import conversationstore.ConversationClient

/** Guest access to the conversations, through its client. */
class GuestAccess(@JvmField val client: ConversationClient, @JvmField val dispatchers: DispatcherProvider)
