package app.conversationslist

import app.messaging.ui.ConversationsListScreenState

/** Changes of the conversations list's state. */
object ConversationsListStates {

    /** The state while a conversation is created (3), after it failed (2), or idle (4). */
    @JvmStatic
    fun copyWith(config: Any?, failed: Boolean, creating: Boolean, state: ConversationsListScreenState, kind: Int) =
        state.copy(createConversationState = if (creating) 3 else if (failed) 2 else 4)
}
