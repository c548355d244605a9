package zendesk.messaging.android.internal.conversationscreen

import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.conversation.delegates.MessageDelegate
import app.conversation.delegates.MultiTypeDelegate
import app.conversation.delegates.QuickReplyDelegate
import app.conversation.delegates.TypingIndicatorDelegate
import app.conversation4.ConversationScreenState
import app.conversation4.LoadMoreMessages
import app.conversation4.ResendFailedMessage
import app.messages.render.NoOpCallback
import items.MessageItem
import kotlinx.coroutines.launch
import java.io.Serializable
import zendesk.conversationkit.android.model.`MessageAction$Reply`
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogAdapter
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView
import zendesk.ui.android.conversation.composer.MessageComposerView

/** The conversation screen's views: its message log, through the log's delegates, above its composer. */
class ConversationScreenView(private val activity: ConversationActivity) : LinearLayout(activity) {

    private var state = ConversationScreenState()

    @JvmField
    val messageLog = MessageLogView(activity)

    @JvmField
    val composer = MessageComposerView(activity)

    @JvmField
    val adapter: MessageLogAdapter

    init {
        orientation = VERTICAL
        val coordinator = activity.conversationScreenCoordinator
        val viewModel = activity.conversationScreenViewModel
        val loadMore = MultiTypeDelegate(0)
        loadMore.payload = @JvmSerializableLambda {
            viewModel.dispatchAction(LoadMoreMessages(state.conversationId ?: "", state.conversation?.l?.firstOrNull()?.f ?: 0.0))
        } as Serializable
        val quickReplies = QuickReplyDelegate()
        quickReplies.replyActionListener = { reply: `MessageAction$Reply` -> coordinator.messageSubmitCallback(reply.b ?: reply.a) }
        adapter = MessageLogAdapter(MessageDelegate(coordinator.uriHandler, NoOpCallback.MESSAGE_CALLBACK,
            { item: MessageItem -> viewModel.dispatchAction(ResendFailedMessage(item, state.conversationId ?: "")) }),
            loadMore, MultiTypeDelegate(1), quickReplies, TypingIndicatorDelegate())
        messageLog.recyclerView.adapter = adapter
        composer.render { it.copy(d = coordinator.messageSubmitCallback) }
        addView(messageLog, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(composer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        activity.lifecycleScope.launch { viewModel.screenState.collect(::render) }
    }

    /** Shows the state's message log when it changed, keeping to its newest item. */
    fun render(newState: ConversationScreenState) {
        val logChanged = newState.messageLog != state.messageLog
        state = newState
        if (logChanged) {
            @Suppress("UNCHECKED_CAST")
            adapter.submit(newState.messageLog as List<Any>)
            messageLog.scrollToEnd()
        }
    }
}
