/*
 * Holds everything the conversation screen shows as one immutable value. The defaults describe an
 * empty screen: no title, an empty message log, no typing user and no connection status. Callers
 * change it by copying, either with Kotlin's generated copy or with the static copy below, which
 * picks each field from a bit mask. The view renders each new value.
 */
package app.conversation4

import app.messages.model.ImageSize
import app.model.NoUserTyping
import app.model.TypingUser
import kit.ConnectionStatus
import zendesk.conversationkit.android.model.Conversation

/** What the conversation screen shows; the view model holds it in one state flow. */
data class ConversationScreenState @JvmOverloads constructor(
    @JvmField val title: String? = null,
    @JvmField val description: String? = null,
    @JvmField val logoUrl: String? = null,
    @JvmField val messageLog: List<Any?> = emptyList(),
    @JvmField val conversation: Conversation? = null,
    @JvmField val conversationId: String? = null,
    @JvmField val isToggled: Boolean = false,
    @JvmField val visibility: Int = 0,
    @JvmField val connectionStatus: ConnectionStatus? = null,
    @JvmField val blockChatInput: Boolean = false,
    @JvmField val showDeniedPermission: Boolean = false,
    @JvmField val composerText: String? = null,
    @JvmField val colors: Any? = null,
    @JvmField val typingUser: TypingUser = NoUserTyping,
    @JvmField val loadingMore: Boolean = false,
    @JvmField val loadMoreStatus: Int = 0,
    @JvmField val attachmentsEnabled: Boolean = false,
    @JvmField val cameraEnabled: Boolean = false,
    @JvmField val initialLoad: Boolean = false,
    @JvmField val imageSize: ImageSize? = null,
) {

    /**
     * The static copy serves callers that pass every field positionally and choose with a mask
     * which of those arguments are actually used.
     */
    companion object {
        /**
         * Copies s; the values stand for fields 1 to 19 of Kotlin's copy (field 0 is always kept):
         * a set bit k + 1 of mask keeps the k-th field of s, a clear one takes the k-th value.
         */
        @JvmStatic
        fun copy(
            s: ConversationScreenState, title: String?, description: String?, logoUrl: String?, messageLog: List<Any?>?,
            conversation: Conversation?, conversationId: String?, isToggled: Boolean, visibility: Int,
            connectionStatus: ConnectionStatus?, blockChatInput: Boolean, showDeniedPermission: Boolean, composerText: String?,
            colors: Any?, typingUser: TypingUser?, loadingMore: Boolean, loadMoreStatus: Int, attachmentsEnabled: Boolean,
            cameraEnabled: Boolean, initialLoad: Boolean, mask: Int,
        ): ConversationScreenState {
            // Field k is tested at bit k + 1, so bit 0 of mask is never read, and fields 0 to 18
            // use bits 1 to 19. For example, mask 4 (bit 2) gives keep(1) true, which keeps
            // s.description, while every other field comes from its argument.
            fun keep(field: Int) = mask and (1 shl (field + 1)) != 0
            // imageSize has no argument, so it is always taken from s. messageLog and typingUser
            // are asserted non-null only when they are not kept, so passing null for either with
            // its bit clear throws a NullPointerException. Passing null with the bit set is
            // harmless.
            return ConversationScreenState(
                if (keep(0)) s.title else title, if (keep(1)) s.description else description, if (keep(2)) s.logoUrl else logoUrl,
                if (keep(3)) s.messageLog else messageLog!!, if (keep(4)) s.conversation else conversation,
                if (keep(5)) s.conversationId else conversationId, if (keep(6)) s.isToggled else isToggled,
                if (keep(7)) s.visibility else visibility, if (keep(8)) s.connectionStatus else connectionStatus,
                if (keep(9)) s.blockChatInput else blockChatInput, if (keep(10)) s.showDeniedPermission else showDeniedPermission,
                if (keep(11)) s.composerText else composerText, if (keep(12)) s.colors else colors,
                if (keep(13)) s.typingUser else typingUser!!, if (keep(14)) s.loadingMore else loadingMore,
                if (keep(15)) s.loadMoreStatus else loadMoreStatus, if (keep(16)) s.attachmentsEnabled else attachmentsEnabled,
                if (keep(17)) s.cameraEnabled else cameraEnabled, if (keep(18)) s.initialLoad else initialLoad, s.imageSize,
            )
        }
    }
}
