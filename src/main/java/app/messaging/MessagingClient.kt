package app.messaging

import app.conversation3.ConversationApi
import kotlinx.coroutines.CoroutineScope

/** The started SDK as its screens reach it: its conversation kit and scope. */
class MessagingClient(@JvmField val conversationKit: ConversationApi, @JvmField val scope: CoroutineScope)
