package zendesk.messaging.android.internal.conversationslistscreen

import app.messaging.ui.ConversationsListScreenRendering

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.messaging.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bottomsheet.BottomSheet
import app.bottomsheet.BottomSheetRendering
import app.builder.BottomSheetRenderingBuilder
import app.button.ButtonRendering
import app.button.ButtonState
import app.messaging.ui.ConversationDependencyFactory
import app.messaging.ui.ConversationsListRenderer
import app.messaging.ui.LoadMoreStatus
import app.rendering.RenderingBuilder
import app.retry.RetryErrorRendering
import app.retry.RetryErrorState
import conversationlist.EntryAdapter
import logentries.ConversationEntry
import zendesk.conversationkit.android.model.`MessageContent$Text`

/**
 * The conversations list: a close control, one row a conversation, the load-more control while
 * there are more, the new-conversation button, the retry notice and the error sheet.
 */
class ConversationsListScreenView(context: Context) : LinearLayout(context) {

    /** The rendering shown. */
    lateinit var rendering: ConversationsListScreenRendering

    @JvmField val entries = EntryAdapter { id -> rendering.onConversationClicked(id) }
    @JvmField val rows = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = entries
    }
    @JvmField val button = Button(context)
    @JvmField val loadMore = Button(context).apply { setText(R.string.conversations_list_load_more) }
    @JvmField val close = Button(context).apply { setText(R.string.conversations_list_close) }
    @JvmField val retry = TextView(context)
    private val errorSheet = ConversationDependencyFactory(context, 0).invoke() as BottomSheet

    init {
        orientation = VERTICAL
        // Each row shows the business's avatar, and the new-conversation button the user's.
        entries.icon = ConversationDependencyFactory(context, 3).invoke() as Drawable
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(ConversationDependencyFactory(context, 1).invoke() as Drawable, null, null, null)
        addView(close)
        addView(rows)
        addView(loadMore)
        addView(retry)
        addView(button)
    }

    fun render(rendering: ConversationsListScreenRendering) {
        this.rendering = rendering
        entries.submit(rendering.state.conversations.map { ConversationEntry(it.id, (it.messages.lastOrNull()?.content as? `MessageContent$Text`)?.text) })
        val buttonRendering = ConversationsListRenderer(context, this, 1)
            .invoke(ButtonRendering(RenderingBuilder().also { it.state = ButtonState("", false, null, null, null) })) as ButtonRendering
        button.text = buttonRendering.state!!.label
        button.isEnabled = !buttonRendering.state.isLoading
        button.setOnClickListener { @Suppress("UNCHECKED_CAST") (buttonRendering.callback as () -> Any?)() }
        val retryRendering = ConversationsListRenderer(context, this, 3)
            .invoke(RetryErrorRendering(RenderingBuilder(23).also { it.state = RetryErrorState() })) as RetryErrorRendering
        retry.text = retryRendering.state!!.message + " " + retryRendering.state.retryLabel
        retry.visibility = if (rendering.state.loadMoreStatus == LoadMoreStatus.FAILED) View.VISIBLE else View.GONE
        loadMore.visibility = if (rendering.state.loadMoreStatus == LoadMoreStatus.LOADABLE) View.VISIBLE else View.GONE
        loadMore.setOnClickListener { rendering.onLoadMoreClicked() }
        close.setOnClickListener { rendering.onCloseClicked() }
        retry.setOnClickListener { @Suppress("UNCHECKED_CAST") (retryRendering.onRetryClicked as () -> Any?)() }
        errorSheet.render(ConversationsListRenderer(this, context)
            .invoke(BottomSheetRendering(BottomSheetRenderingBuilder(26).also { it.onDismissed = rendering.onErrorDismissed })) as BottomSheetRendering)
    }

    companion object {
        /** The view's error sheet. */
        @JvmStatic
        fun errorSheetOf(view: ConversationsListScreenView) = view.errorSheet
    }
}
