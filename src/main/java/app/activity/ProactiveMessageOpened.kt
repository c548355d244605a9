package app.activity

import app.proactive.ProactiveMessageEvent
import zendesk.conversationkit.android.model.ProactiveMessage

/** A proactive message was opened. */
data class ProactiveMessageOpened(@JvmField val message: ProactiveMessage) : ProactiveMessageEvent()
