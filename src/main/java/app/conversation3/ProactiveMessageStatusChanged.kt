package app.conversation3

import app.proactive.ProactiveMessageEvent

/** A proactive message was shown, replied to or opened. */
data class ProactiveMessageStatusChanged(@JvmField val proactiveEvent: ProactiveMessageEvent) : ConversationKitEvent()
