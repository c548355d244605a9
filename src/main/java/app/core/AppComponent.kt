package app.core

import android.content.Context
import app.conversation3.ConversationApi
import kotlinx.coroutines.CoroutineScope

/** What the SDK's start made for the whole app: its context, conversation kit and scope. */
class AppComponent(
    @JvmField val context: Context,
    @JvmField val conversationKit: ConversationApi,
    @JvmField val sdkCoroutineScope: CoroutineScope,
)
