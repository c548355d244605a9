package app.conversation3

import activitydata.ActivityData

/** The operations of the conversation kit. */
interface ConversationApi {

    suspend fun sendActivityData(activityData: ActivityData, conversationId: String)
}
