package app.activity

import app.proactive.ProactiveMessageEvent
import zendesk.conversationkit.android.model.ProactiveMessage

/** A proactive message was shown. */
data class ProactiveMessageSent(@JvmField val message: ProactiveMessage) : ProactiveMessageEvent()
