package app.campaigns

import app.conversation3.ConversationApi
import kotlinx.coroutines.CoroutineScope

/** Reports what happens to proactive messages, through the conversation kit, in its scope. */
class ProactiveMessagingManager(@JvmField val conversationKit: ConversationApi, @JvmField val scope: CoroutineScope)
