package app.activity

import activitydata.ActivityData

/** An activity signal from the backend: its kind, the user it comes from and its conversation. */
data class ActivityEvent(@JvmField val activityData: ActivityData, @JvmField val userName: String?, @JvmField val conversationId: String)
