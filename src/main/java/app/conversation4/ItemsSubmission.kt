package app.conversation4

import action.ScreenAction

/** The items that the screen shows for a conversation. */
data class ItemsSubmission(@JvmField val conversationId: String?, @JvmField val items: List<*>) : ScreenAction()
