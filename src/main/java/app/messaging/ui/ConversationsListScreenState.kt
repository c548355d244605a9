package app.messaging.ui

import app.model.MessagingTheme
import zendesk.conversationkit.android.model.Conversation

/**
 * What the conversations list shows: colours, title, conversations, the state of creating a
 * conversation (1 created, 2 failed, 3 creating, 4 idle), load-more status, whether it is
 * loading, and how many conversations are shown and unread.
 */
data class ConversationsListScreenState @JvmOverloads constructor(
    @JvmField val colorTheme: MessagingTheme? = null,
    @JvmField val title: String? = null,
    @JvmField val conversations: List<Conversation> = emptyList(),
    @JvmField val createConversationState: Int = 4,
    @JvmField val loadMoreStatus: LoadMoreStatus = LoadMoreStatus.NONE,
    @JvmField val isLoading: Boolean = false,
    @JvmField val shownCount: Int = 0,
    @JvmField val unreadCount: Int = 0,
) {

    companion object {
        /**
         * Copies s; the values stand for fields 1 to 8 of Kotlin's copy (field 0 is always kept):
         * a set bit k + 1 of mask keeps the k-th field of s, a clear one takes the k-th value.
         */
        @JvmStatic
        fun copy(
            s: ConversationsListScreenState, colorTheme: MessagingTheme?, title: String?, conversations: List<Conversation>?,
            createConversationState: Int, loadMoreStatus: LoadMoreStatus?, isLoading: Boolean, shownCount: Int, unreadCount: Int, mask: Int,
        ): ConversationsListScreenState {
            fun keep(field: Int) = mask and (1 shl (field + 1)) != 0
            return ConversationsListScreenState(
                if (keep(0)) s.colorTheme else colorTheme, if (keep(1)) s.title else title,
                if (keep(2)) s.conversations else conversations!!, if (keep(3)) s.createConversationState else createConversationState,
                if (keep(4)) s.loadMoreStatus else loadMoreStatus!!, if (keep(5)) s.isLoading else isLoading,
                if (keep(6)) s.shownCount else shownCount, if (keep(7)) s.unreadCount else unreadCount,
            )
        }
    }
}
