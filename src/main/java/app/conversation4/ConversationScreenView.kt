/*
 * Builds the conversation screen as a vertical column of the connection banner, the message log,
 * the denied-permission notice and the composer. User input from the log's delegates, the composer
 * and the banner becomes actions dispatched to the activity's view model. The view collects the
 * view model's screen state and renders each value, keeping the last one in state for callbacks
 * that need the conversation id or the load-more status. Lifecycle callbacks mark the conversation
 * visible on start and schedule its dismissal on stop, and the start cancels a pending dismissal.
 */
package app.conversation4

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.composer.MessageComposerRendering
import app.conversation.delegates.LoadMoreHolder
import app.conversation.delegates.MessageDelegate
import app.conversation.delegates.MessageLogAdapter
import app.conversation.delegates.MultiTypeDelegate
import app.conversation.delegates.QuickReplyDelegate
import app.conversation.delegates.TypingIndicatorDelegate
import app.core.MessagingHolder
import app.form.FormFieldValue
import app.forms.FieldValue
import app.forms.FormCallbacks
import app.forms.FormState
import app.messages.render.NoOpCallback
import app.messaging.R
import app.model.FormField
import app.rendering.RenderingBuilder
import connectionbanner.ConnectionBannerRendering
import connectionbanner.ConnectionBannerState
import connectionbanner.ConnectionBannerView
import connectionbanner.ConnectionState
import items.MessageItem
import java.io.Serializable
import kit.ConnectionStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import zendesk.conversationkit.android.model.`MessageAction$Reply`
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView
import zendesk.ui.android.conversation.composer.MessageComposerView

/**
 * The conversation screen's views: the connection banner, the message log (through the log's
 * delegates), the notice of a denied permission and the composer.
 */
class ConversationScreenView(private val activity: ConversationActivity) : LinearLayout(activity) {

    /**
     * Until the first render this holds the defaults, so callbacks that read conversationId fall
     * back to "".
     */
    private var state = ConversationScreenState()

    /**
     * Resolved through the coordinator on every access rather than captured once.
     */
    private val screen get() = activity.conversationScreenCoordinator.screenComponents

    /** Set while the stored composer text is put back in the field, which is no typing. */
    private var restoringDraft = false

    /**
     * Set the first time the stored composer text is put into the field, so later states carrying
     * composer text never overwrite what the user is typing.
     */
    private var draftShown = false

    /** The conversation stops being shown some time after the screen leaves the foreground, unless it comes back. */
    private var dismissal: Job? = null

    @JvmField
    val messageLog = MessageLogView(activity)

    @JvmField
    val composer = MessageComposerView(activity)

    @JvmField
    val adapter: MessageLogAdapter

    /** The connection banner, shown while the kit is not connected; its tap retries the connection. */
    @JvmField
    val banner = ConnectionBannerView(activity)

    /** The notice of a denied permission; its tap opens the app's settings. */
    @JvmField
    val deniedNotice = TextView(activity).apply { setText(R.string.attachments_permission_denied) }

    init {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(activity, R.color.conversation_background))
        val coordinator = activity.conversationScreenCoordinator
        val viewModel = activity.conversationScreenViewModel
        // The state knows the kit's connection from the start.
        val connection = MessagingHolder.current()?.component?.appComponent?.connectionStatus?.value
        // Fills in the status only when the state has none, so a value the view model already
        // holds is kept. The value written can itself be null when no messaging holder or app
        // component is present.
        if (viewModel.screenState.value.connectionStatus == null) viewModel.setState(viewModel.screenState.value.copy(connectionStatus = connection))
        val loadMore = MultiTypeDelegate(0)
        // The load-more row's payload is a serializable lambda that requests older messages.
        loadMore.payload = @JvmSerializableLambda { loadOlder() } as Serializable
        val quickReplies = QuickReplyDelegate()
        // Sends the reply's text, or its id when the text is null, together with the reply's
        // payload.
        quickReplies.replyActionListener = { reply: `MessageAction$Reply` ->
            viewModel.dispatchAction(SendTextMessage(viewModel.conversationId, reply.text ?: reply.id, null, reply.payload))
        }
        val messages = MessageDelegate(coordinator.uriHandler, NoOpCallback.MESSAGE_CALLBACK,
            { item: MessageItem -> viewModel.dispatchAction(ResendFailedMessage(item, state.conversationId ?: "")) })
        messages.formCallbacks = object : FormCallbacks {
            // Maps each field index to its string value, and gives an empty map for an unknown
            // form.
            override fun values(formId: String) = viewModel.forms[formId]?.values.orEmpty().mapValues { it.value.value }

            override fun onValueChanged(formId: String, index: Int, value: String) {
                val form = viewModel.forms[formId]
                // Replaces the form's state with its old values plus the new one. A repeated index
                // overwrites the earlier value, and the in-memory form changes before the
                // asynchronous save starts.
                viewModel.forms[formId] = FormState(formId, form?.values.orEmpty() + (index to FieldValue(index, value)))
                activity.lifecycleScope.launch { viewModel.saveFormField(viewModel.conversationId, formId, FormFieldValue(index, value)) }
            }

            override fun onSubmit(form: MessageItem, fields: List<FormField>) =
                viewModel.dispatchAction(SendFormResponse(viewModel.conversationId, form, fields))
        }
        // View types are delegate indices and the first matching delegate wins, so reordering this
        // list changes which delegate handles an item.
        adapter = MessageLogAdapter(messages, loadMore, MultiTypeDelegate(1), quickReplies, TypingIndicatorDelegate())
        messageLog.recyclerView.adapter = adapter
        // Older messages load when the load-more row comes into view while they exist.
        messageLog.recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Posted so the check runs after the attach completes. It loads only when
                // loadMoreStatus is 1 and no load is running, so repeated attaches do not stack
                // requests.
                if (messageLog.recyclerView.getChildViewHolder(view) is LoadMoreHolder) post { if (state.loadMoreStatus == 1 && !state.loadingMore) loadOlder() }
            }

            override fun onChildViewDetachedFromWindow(view: View) = Unit
        })
        composer.render {
            // Menu index 0 is files and any other index is the camera, which matches the order of
            // the list built in render.
            it.copy(onAttachMenuItemClicked = { index -> if (index == 0) coordinator.attachmentCallback() else coordinator.cameraCallback() }, onSendButtonClicked = coordinator.messageSubmitCallback)
        }
        deniedNotice.setOnClickListener { coordinator.onDeniedPermissionAction.onAction() }
        composer.editText.doAfterTextChanged { text -> if (!restoringDraft) composerTextChanged(text?.toString().orEmpty()) }
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                // Cancelling first means a return before the delay ends keeps the conversation
                // shown.
                dismissal?.cancel()
                viewModel.visibleScreenTracker.setVisible(viewModel.conversationId, true)
            }

            override fun onStop(owner: LifecycleOwner) {
                // Ends an open typing session before the delayed dismissal is scheduled; onStart
                // cancels that dismissal job.
                if (screen.isActive()) screen.resetSession(viewModel.conversationId)
                dismissal = activity.lifecycleScope.launch { screen.dismissAfterDelay(this, viewModel.conversationId) }
            }
        })
        addView(banner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(messageLog, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(deniedNotice)
        addView(composer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        activity.lifecycleScope.launch {
            RestoreFormsRoutine(viewModel, viewModel.conversationId, viewModel.forms).invoke(this)
            // Rebinds every row so that form rows show the restored values.
            adapter.notifyDataSetChanged()
        }
        // Launched last, so the adapter and listeners are in place before the first state is
        // rendered.
        activity.lifecycleScope.launch { viewModel.screenState.collect(::render) }
    }

    /**
     * Uses the first message's beforeTimestamp, or 0.0 when there are no messages, and the
     * conversation id "" when there is none.
     */
    private fun loadOlder() = activity.conversationScreenViewModel.dispatchAction(
        LoadMoreMessages(state.conversationId ?: "", state.conversation?.messages?.firstOrNull()?.beforeTimestamp ?: 0.0))

    /**
     * Keeps the composer text; typing starts once while there is text, and stops when it is cleared.
     * A new start waits for the typing indicator timer of the last one (three seconds).
     */
    private fun composerTextChanged(text: String) {
        val viewModel = activity.conversationScreenViewModel
        val conversationId = viewModel.conversationId
        viewModel.dispatchAction(PersistComposerText(conversationId, text))
        // Clearing the text ends an active session. Blank text never starts one.
        if (text.isBlank()) {
            if (screen.isActive()) screen.resetSession(conversationId)
        } else if (!screen.isActive() && !viewModel.typingTimerRunning) {
            // Set before the timer starts, so a further keystroke cannot start a second session
            // while this one is pending.
            viewModel.typingTimerRunning = true
            TypingIndicatorTimer(viewModel).start()
            screen.sixth = activity.lifecycleScope.launch {
                SendTypingStartCoroutine(screen, conversationId, null).invoke(this, null)
                // Keeps the job alive after the start is sent until something cancels it, so
                // screen.sixth holds a running job for the whole session.
                awaitCancellation()
            }
        }
    }

    /**
     * Shows the state's message log when it changed, keeping to its newest item, the stored composer
     * text once, the attach menu's options that the state allows and the denied permission's notice.
     */
    fun render(newState: ConversationScreenState) {
        // Compared before state is replaced. The comparison uses list equality, so an equal new
        // list is not resubmitted.
        val logChanged = newState.messageLog != state.messageLog
        state = newState
        // Files appear when attachments are enabled, and the camera only when both flags are set.
        // For example, attachments on and camera off gives just the files option.
        val attachOptions = listOfNotNull(context.getString(R.string.attach_files).takeIf { newState.attachmentsEnabled },
            context.getString(R.string.attach_camera).takeIf { newState.attachmentsEnabled && newState.cameraEnabled })
        if (attachOptions != composer.rendering.state.attachMenuItems) composer.render { it.copy(state = it.state.copy(attachMenuItems = attachOptions)) }
        deniedNotice.visibility = if (newState.showDeniedPermission) VISIBLE else GONE
        // Any other status, including null, shows as connected.
        val connection = when (newState.connectionStatus) {
            ConnectionStatus.DISCONNECTED -> ConnectionState.DISCONNECTED
            ConnectionStatus.CONNECTING_REALTIME -> ConnectionState.RECONNECTING
            else -> ConnectionState.CONNECTED
        }
        // Re-rendered on every state, and its callback retries the connection.
        banner.render(ConnectionBannerRendering(RenderingBuilder(2).also {
            it.callback = { activity.conversationScreenViewModel.dispatchAction(RetryConnectionAction.INSTANCE) }
            it.state = ConnectionBannerState(connection)
        }))
        if (!draftShown && !newState.composerText.isNullOrEmpty()) {
            draftShown = true
            // Suppresses doAfterTextChanged during setText, so restoring the draft neither
            // persists it again nor starts typing.
            restoringDraft = true
            composer.editText.setText(newState.composerText)
            restoringDraft = false
        }
        if (logChanged) {
            @Suppress("UNCHECKED_CAST")
            adapter.submit(newState.messageLog as List<Any>)
            // Every changed log scrolls to the newest item.
            messageLog.scrollToEnd()
        }
    }
}
