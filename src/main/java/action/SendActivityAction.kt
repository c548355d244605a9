package action

import activitydata.ActivityData
import store.Action

/** Sends an activity signal to a conversation. */
data class SendActivityAction(@JvmField val activityData: ActivityData, @JvmField val conversationId: String) : Action()
