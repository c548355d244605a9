package clients

import userclient.UserConversationClient

/** A logged-in user's access to the conversations, through its client. */
class UserAccess(@JvmField val client: UserConversationClient, @JvmField val dispatchers: DispatcherProvider) :
    store.UserAccess(client)
