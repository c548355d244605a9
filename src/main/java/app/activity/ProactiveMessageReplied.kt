package app.activity

import app.proactive.ProactiveMessageEvent
import zendesk.conversationkit.android.model.ProactiveMessage

/** A proactive message was replied to. */
data class ProactiveMessageReplied(@JvmField val message: ProactiveMessage) : ProactiveMessageEvent()
