package app.conversation3

import app.activity.ActivityEvent

/** An activity signal arrived, such as someone typing. */
data class ActivityEventReceived(@JvmField val activityEvent: ActivityEvent) : ConversationKitEvent()
