package action

import store.ActionProcessor
import userclient.UserConversationClient

/** A logged-in user's access level: its processor is also its channel and profile. */
open class UserState(@JvmField val processor: ActionProcessor) : HubState() {

    val channel: Channel
        get() = processor as Channel

    val profile: UserConversationClient
        get() = processor as UserConversationClient
}
