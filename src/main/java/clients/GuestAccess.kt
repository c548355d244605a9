package clients

import conversationstore.ConversationClient
import store.BasicAccess

/** Guest access to the conversations, through its client. */
class GuestAccess(@JvmField val client: ConversationClient, @JvmField val dispatchers: DispatcherProvider) : BasicAccess(client)
