/*
 * Routes one ConversationScreenAction to the matching view-model or conversationKit call through a
 * single when. The branches that send build a Message with a fresh UUID, an empty Author(),
 * PENDING status and the current local time, then pass it to conversationKit.sendMessage or
 * viewModel.sendUpload. The branches that change state replace screenState.value with a copy, and
 * the branches that persist go through persistenceStore. Actions matched by no branch fall to the
 * empty else and do nothing.
 */
package app.conversation4

import app.actions.ConversationScreenAction
import app.forms.FormsTransform
import app.model.MessageStatus
import app.time.toEpochMillis
import java.time.LocalDateTime
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageContent

/**
 * Coroutine to send a message or message action to the conversation.
 *
 * The specific message action to perform is specified by [action], and the necessary
 * view-model methods are invoked accordingly.
 */
internal class SendMessageRoutine(
    private val action: ConversationScreenAction,
    private val viewModel: ConversationViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The command to execute.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // A when takes the first is-check that matches, so order matters only for an action that
        // fits more than one of these types.
        when (action) {
            is RetrySendMessage -> {
                val logEntry = action.failedMessageContainer
                // A retry resends the message held in the failed container as it is, instead of
                // building a new Message.
                viewModel.conversationKit.sendMessage(logEntry.message, action.conversationId)
            }
            is Refresh -> {
                viewModel.conversationKit.refresh()
            }
            is SendActivityData -> {
                viewModel.conversationKit.sendActivityData(action.activityData, action.conversationId)
            }
            is SendFormResponse -> {
                val currentLogEntry = action.formEntry
                val formMessage = currentLogEntry.message
                val message: Message
                // Only the non-failed path persists the form through FormsTransform, so a resend
                // of a failed form leaves the stored data as it was, while the copy keeps the
                // original id and timestamps.
                if (formMessage.status == MessageStatus.FAILED) {
                    // A failed form message is sent again with the new responses
                    message = formMessage.copy(
                        content = MessageContent.FormResponse(currentLogEntry.id, action.fields)
                    )
                } else {
                    // Persist form
                    viewModel.persistenceStore.update(action.conversationId, FormsTransform(5, action))
                    // With these arguments, the one UUID fills both the first and the tenth
                    // constructor slots.
                    val id = UUID.randomUUID().toString()
                    val time = LocalDateTime.now()
                    // The sixth argument is the same instant in seconds, truncated from
                    // milliseconds; for example, 1700000000999 ms gives 1700000000.0.
                    message = Message(
                        id,
                        Author(),
                        MessageStatus.PENDING,
                        time,
                        time,
                        TimeUnit.MILLISECONDS.toSeconds(toEpochMillis(time)).toDouble(),
                        MessageContent.FormResponse(action.formEntry.id, action.fields),
                        null,
                        null,
                        id,
                        null,
                    )
                }
                // Both form paths end here: either the copied failed message or the new pending
                // one.
                viewModel.conversationKit.sendMessage(message, action.conversationId)
            }
            is HideView -> viewModel.screenState.value =
                viewModel.screenState.value.copy(
                    visibility = 8
                )
            is SaveComposerText -> viewModel.persistenceStore.apply {
                // Read-modify-write: it loads the stored data for the conversation, changes only
                // composerText in a copy and saves it back, so every other field keeps its loaded
                // value.
                save(
                    load(action.conversationId).copy(
                        composerText = action.composerText
                    )
                )
            }
            is SendTextMessage -> {

                // Wrap the message content in a message
                val id = UUID.randomUUID().toString()
                val time = LocalDateTime.now()
                // Unlike the form and upload messages, which pass null here, a text message
                // carries the action's metadata and payload.
                val message = Message(
                    id,
                    Author(),
                    MessageStatus.PENDING,
                    time,
                    time,
                    TimeUnit.MILLISECONDS.toSeconds(toEpochMillis(time)).toDouble(),
                    MessageContent.Text(action.text),
                    action.metadata,
                    null,
                    id,
                    action.payload,
                )
                val conversationId = action.conversationId
                viewModel.conversationKit.sendMessage(message, conversationId)
                // SentTextTransform runs only after sendMessage returns, so if the send throws,
                // the stored data stays unchanged.
                viewModel.persistenceStore.update(conversationId, SentTextTransform)
            }
            is ToggleOn -> viewModel.screenState.value =
                viewModel.screenState.value.copy(
                    isToggled = true
                )
            is SendUploads -> {
                val conversationId = action.conversationId
                val uploads = action.uploads
                // Each upload becomes its own message, sent one after another in list order; an
                // empty list sends nothing.
                for (messageUpload in uploads) {
                    val messageContent = MessageContent.FileUpload(
                        messageUpload.size,
                        messageUpload.uri,
                        messageUpload.name,
                        messageUpload.mimeType,
                    )
                    val id = UUID.randomUUID().toString()
                    val time = LocalDateTime.now()
                    val message = Message(
                        id,
                        Author(),
                        MessageStatus.PENDING,
                        time,
                        time,
                        TimeUnit.MILLISECONDS.toSeconds(toEpochMillis(time)).toDouble(),
                        messageContent,
                        null,
                        null,
                        id,
                        null,
                    )
                    // Uploads go through viewModel.sendUpload rather than straight to
                    // conversationKit.sendMessage.
                    viewModel.sendUpload(message, conversationId)
                }
            }
            is ToggleOff -> viewModel.screenState.value =
                viewModel.screenState.value.copy(
                    isToggled = false
                )
            is LoadMoreMessages -> viewModel.loadMoreMessages(action)
            is ShowView -> viewModel.screenState.value =
                viewModel.screenState.value.copy(
                    visibility = 0
                )
            else -> {}
        }
    }
}
