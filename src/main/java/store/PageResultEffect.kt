package store

import kit.KitResult
import zendesk.conversationkit.android.model.Conversation

/**
 * A page of a conversation was loaded, or a message of it was sent: the result, and the
 * conversation as it now stands when the result is not the conversation itself.
 */
data class PageResultEffect(@JvmField val result: KitResult<*>, @JvmField val conversation: Conversation? = null) : Effect()
