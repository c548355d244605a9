/*
 * Turns store actions into REST calls on the app path and the user path, and wraps each outcome in
 * an effect for the store. process runs effectOf on the IO dispatcher and turns any exception that
 * escapes it into a forwarded failure, while result keeps a failure inside the action's own
 * effect. A concurrent map of kept conversations is shared by fetches, sends, uploads and realtime
 * events. kept merges fetched conversations with the messages already held, upsert replaces a
 * message by local id or appends it, and limited trims a conversation to the message limit.
 */
package userclient

import action.AddPushTokenAction
import action.CreateConversationAction
import action.Channel
import action.FetchStatusAction
import action.GetConversationsAction
import action.HubCommand
import action.JoinConversationAction
import action.LoadMoreMessagesAction
import action.MarkAsReadAction
import action.SendActivityAction
import action.SendMessageAction
import action.SendPostbackAction
import action.SetBatchSizeAction
import action.SetLocaleAction
import action.SetMessageLimitAction
import action.SubmitFeedbackAction
import action.TrackEventAction
import action.UploadAttachmentAction
import activitydata.ActivityData
import app.activity.ActivityEvent
import app.conversation3.ActivityEventReceived
import app.conversation3.ConnectionStatusChanged
import app.conversation3.ConversationUpdated
import app.conversation3.MessageUpserted
import clients.ClientDtoProvider
import clients.DispatcherProvider
import clients.ModelJson
import conversationkit.ConversationKitSettings
import conversationkit.FileRestClient
import conversationstore.ConversationClient
import conversationstore.ConversationStorage
import datastore.KeyValueStore
import kit.ConnectionStatus
import kit.KitError
import kit.KitFailure
import kit.KitResult
import kit.KitSuccess
import kotlinx.coroutines.withContext
import live.RealtimeClient
import model.ConversationKitConfig
import storage.StorageAdapter
import store.AccessEffect
import store.AccessResultEffect
import store.Action
import store.ActionProcessor
import store.ConversationAction
import store.ConversationResultEffect
import store.Effect
import store.ForwardEffect
import store.KeyAction
import store.ListResultEffect
import store.LocaleAction
import store.MessageAction
import store.MessageMetadataAction
import store.OutgoingMessageEffect
import store.PageResultEffect
import store.PayloadEffect
import store.RealtimeStatusEffect
import store.SingleResultEffect
import store.StatusEffect
import store.SuccessEffect
import store.SyncAction
import store.TextAction
import store.TokenEffect
import store.UploadResultEffect
import store.UserAction
import store.UserCountEffect
import store.UserResultEffect
import userapi.HeaderValue
import userapi.UserRestClient
import util.Conversions
import model.DeliveryStatus
import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.`MessageContent$File`
import zendesk.conversationkit.android.model.`MessageContent$FileUpload`
import zendesk.conversationkit.android.model.`MessageContent$Image`
import zendesk.conversationkit.android.model.User
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

/** The conversations client of a logged-in user: each action becomes the backend call it needs. */
class UserConversationClient(
    @JvmField val settings: ConversationKitSettings,
    @JvmField val config: ConversationKitConfig,
    @JvmField val user: User,
    @JvmField val realtimeClient: RealtimeClient,
    @JvmField val restClient: UserRestClient,
    @JvmField val userStorage: StorageAdapter,
    @JvmField val conversationStorage: ConversationStorage,
    @JvmField val dispatchers: DispatcherProvider,
    @JvmField val sharedStorage: StorageAdapter,
    @JvmField val dataStore: KeyValueStore?,
    @JvmField val fileClient: FileRestClient,
    @JvmField val clientDtoProvider: ClientDtoProvider,
) : ActionProcessor, Channel {

    /**
     * Path prefixes are fixed at construction from the app and user ids: app serves app-wide calls
     * and me serves the user's own resources.
     */
    private val app = "v2/apps/${config.app.id}"
    private val me = "$app/appusers/${user.id}"

    /** Sends a call with the user's headers and session. */
    private fun call(method: String, path: String, body: Any? = null): Any? {
        // Each stored header value is sent, plus the auth header made from the session token. On a
        // key clash the auth header wins, because the right-hand map of + overrides the left.
        val headers = restClient.httpClient.headers.mapValues { (it.value as HeaderValue).value!! } + ConversationClient.auth(user.sessionToken)
        return restClient.httpClient.restClient.json(method, path, body, headers)
    }

    /**
     * A KitError passes through unchanged, and any other exception is wrapped with its message and
     * itself as the cause.
     */
    private fun failure(e: Exception) = KitFailure(e as? KitError ?: KitError(e.message, e))

    /**
     * A failing call stays inside the action's own effect as a KitFailure, instead of reaching
     * process and becoming a ForwardEffect.
     */
    private fun result(block: () -> Any?): KitResult<Any?> =
        try {
            KitSuccess(block())
        } catch (e: Exception) {
            failure(e)
        }

    override suspend fun fetch() = withContext(dispatchers.io) { call("GET", "$app/config") }

    /**
     * Exceptions that result does not catch, such as those from FetchStatusAction, SyncAction,
     * LoadMoreMessagesAction or SendPostbackAction, become a ForwardEffect carrying the failure.
     */
    override suspend fun process(action: Action): Effect = withContext(dispatchers.io) {
        try {
            effectOf(action)
        } catch (e: Exception) {
            ForwardEffect(failure(e))
        }
    }

    /**
     * Branches are tested in order, so when one action type extends another the earlier branch
     * wins. An unmatched action gives an unsupported failure.
     */
    private fun effectOf(action: Action): Effect = when (action) {
        is FetchStatusAction -> call("GET", "$app/config").let { StatusEffect(ConnectionStatus.CONNECTED) }
        is HubCommand.RECONNECT -> if (realtimeClient.connect(::received) { restClient.httpClient.events(listOf(ConnectionStatusChanged(ConnectionStatus.DISCONNECTED))) })
            // received is the event handler, and the second callback pushes DISCONNECTED to the
            // store. The Boolean that connect returns picks this effect or a failure.
            RealtimeStatusEffect(ConnectionStatus.CONNECTED_REALTIME)
            else ForwardEffect(KitFailure(KitError("Realtime connection failed")))
        // The hub compares the default conversation kept before this fetch with the one fetched.
        is SyncAction -> ModelJson.user(call("GET", me)).let { UserResultEffect(KitSuccess(it), it.conversations.firstOrNull { c -> c.isDefault }?.let { c -> conversations[c.id] }) }
        is UserAction -> UserCountEffect(action.user, KitSuccess(action.user))
        is GetConversationsAction -> ListResultEffect(result { call("GET", "$me/conversations").let { (it as List<*>).map(ModelJson::conversation) } })
        is JoinConversationAction -> ConversationResultEffect(result { kept(call("POST", "$app/conversations/${action.conversationId}/join${query()}")) }, false)
        is CreateConversationAction -> ConversationResultEffect(result { kept(call("POST", "$app/conversations")) }, false)
        is ConversationAction -> PageResultEffect(result { kept(call("GET", "$app/conversations/${action.conversationId}${query()}")) })
        // The page before the oldest message held, added above it.
        is LoadMoreMessagesAction -> action.conversationId.toString().let { id ->
            val before = conversations[id]?.messages?.firstOrNull()?.let { "before=${Conversions.toEpochMillis(it.received)}" }
            // For batch size 20 and an oldest message at 5000 ms, the query is
            // ?limit=20&before=5000. With neither value set, the path ends in a bare ? because
            // joinToString always adds its prefix.
            val page = call("GET", "$app/conversations/$id/messages${query(before)}") as Map<*, *>
            val older = (page["messages"] as List<*>).map(ModelJson::message)
            // The older messages go in front of those held, and hasPrevious takes the page's flag.
            // If the conversation isn't kept, computeIfPresent yields null and only the page is
            // returned.
            PageResultEffect(KitSuccess(older), conversations.computeIfPresent(id) { _, c -> c.copy(messages = older + c.messages, hasPrevious = page["hasPrevious"] == true) })
        }
        // The message goes out as the user's; its body carries its metadata, so the message itself is what the send awaits.
        is SendMessageAction -> action.message.copy(author = Author(user.id, "user"), status = DeliveryStatus.PENDING).let {
            // upsert adds the pending message to the kept conversation, or replaces the one with
            // the same local id. This branch makes no request.
            OutgoingMessageEffect(action.conversationId, it, false, it.metadata, upsert(action.conversationId, it))
        }
        // An upload's message goes out with its file's URL once the file is uploaded (UploadAttachmentAction).
        is MessageAction -> if (action.message.content is `MessageContent$FileUpload`) PageResultEffect(KitSuccess(action.message)) else try {
            // upsert matches on the returned message's local id. If it equals the sent one, the
            // returned message replaces it; otherwise it is appended.
            val sent = ModelJson.message(call("POST", "$app/conversations/${action.conversationId}/messages", ModelJson.messageJson(action.message)))
            PageResultEffect(KitSuccess(sent), upsert(action.conversationId, sent))
        } catch (e: Exception) {
            // The original message stays in place marked FAILED, and the failure travels inside
            // this effect rather than through process.
            PageResultEffect(failure(e), upsert(action.conversationId, action.message.copy(status = DeliveryStatus.FAILED)))
        }
        is MessageMetadataAction -> SuccessEffect(result { call("PUT", "$app/conversations/${action.conversationId}/metadata", action.metadata) })
        is SendActivityAction -> SuccessEffect(result { call("POST", "$app/conversations/${action.conversationId}/activity", mapOf("type" to action.activityData.name)) })
        is MarkAsReadAction -> SuccessEffect(result { call("POST", "$app/conversations/${action.conversationId}/read") })
        is SendPostbackAction -> action.tappedAction.let {
            PayloadEffect(call("POST", "$app/conversations/${it.conversationId}/postback", mapOf("actionId" to it.actionId, "text" to it.text, "payload" to it.payload)))
        }
        is TrackEventAction -> SuccessEffect(result { call("POST", "$me/events", mapOf("name" to action.event, "value" to action.value)) })
        // The uploaded file's message, in place of its upload (the correlation id is the upload's local id), goes out with
        // the file's URL; a failed upload shows as failed.
        is UploadAttachmentAction -> action.attachment.let {
            // The placeholder is the message whose local id equals the correlation id. It is null
            // when the conversation isn't kept or no message matches.
            val upload = conversations[it.conversationId]?.messages?.firstOrNull { m -> m.localId == action.correlationId }
            try {
                // The file is sent Base64-encoded in the JSON body. If mediaUrl isn't a string,
                // the cast throws and the catch below handles it as a failed upload.
                val url = (call("POST", "$app/conversations/${it.conversationId}/files", mapOf("name" to it.name, "mimeType" to it.mimeType,
                    "data" to Base64.getEncoder().encodeToString(it.data), "correlationId" to action.correlationId)) as Map<*, *>)["mediaUrl"] as String
                // Image types become an image that keeps the placeholder's local uri, and other
                // types become a file named after the attachment. Both take the byte count as
                // their size, e.g. 2048 for 2 KiB.
                val uploaded = upload?.copy(content = if (it.mimeType.startsWith("image/")) `MessageContent$Image`(null, url,
                    (upload.content as `MessageContent$FileUpload`).uri, it.mimeType, it.data.size.toLong(), null) else `MessageContent$File`(null, it.name, url, it.data.size.toLong()))
                // Without a placeholder, only the URL is reported. With one, the message goes out
                // and replaces the placeholder by local id.
                if (uploaded == null) UploadResultEffect(KitSuccess(url)) else OutgoingMessageEffect(it.conversationId, uploaded, false, null, upsert(it.conversationId, uploaded))
            } catch (e: Exception) {
                // The placeholder, if there is one, is marked FAILED, and the effect carries the
                // failure.
                PageResultEffect(failure(e), upload?.let { m -> upsert(it.conversationId, m.copy(status = DeliveryStatus.FAILED)) })
            }
        }
        is AddPushTokenAction -> TokenEffect(action.token.also { sharedStorage.put("pushToken", it) })
        is TextAction -> SingleResultEffect(result { call("PUT", "$me/pushtoken", mapOf("token" to action.token)) })
        is SubmitFeedbackAction -> SuccessEffect(result { call("POST", "$app/feedback", mapOf("rating" to action.rating, "comment" to action.comment)) })
        is SetLocaleAction -> SuccessEffect(result { ModelJson.user(call("PUT", me, mapOf("locale" to action.locale))) })
        is LocaleAction -> SuccessEffect(result { ModelJson.user(call("PUT", me, mapOf("locale" to action.languageTag))) })
        is SetMessageLimitAction -> SuccessEffect(KitSuccess(action.limit.also { userStorage.put("messageLimit", it?.toString()) }))
        is SetBatchSizeAction -> SuccessEffect(KitSuccess(action.size.also { userStorage.put("batchSize", it.toString()) }))
        is KeyAction -> SuccessEffect(KitSuccess(action.key.also { userStorage.put("key", it) }))
        is HubCommand.RESET_USER -> AccessEffect(settings, config, KitSuccess(forget()))
        is HubCommand.LOGOUT -> AccessResultEffect(settings, config, result { call("POST", "$me/logout").also { forget() } })
        else -> ForwardEffect(KitFailure(KitError("Unsupported action: $action")))
    }

    /** The conversations that this client fetched, with the messages sent to them since. */
    private val conversations = ConcurrentHashMap<String, Conversation>()

    /** A setting of the user's, else the one set before the user existed. */
    private fun setting(name: String) = userStorage.get(name) ?: sharedStorage.get(name)

    /** The query with these parameters, asking for a page of the batch size if one is set. */
    private fun query(vararg params: String?) = (listOf(setting("batchSize")?.let { "limit=$it" }) + params).filterNotNull().joinToString("&", "?")

    /** The conversation as the client keeps it: its newest messages up to the message limit, if one is set. */
    private fun limited(conversation: Conversation) = setting("messageLimit")?.toInt()?.takeIf { it < conversation.messages.size }
        ?.let { conversation.copy(messages = conversation.messages.takeLast(it), hasPrevious = true) } ?: conversation

    /** Keeps a fetched conversation with the messages held that it lacks, such as those that came while it was fetched. */
    private fun kept(json: Any?) = ModelJson.conversation(json).let { fetched ->
        conversations.compute(fetched.id) { _, held -> limited(fetched.keeping(held)) }!!
    }

    /** The kept conversation with the message in place of the one of its local id, or added; null if none is kept. */
    private fun upsert(conversationId: String, message: Message) = conversations.computeIfPresent(conversationId) { _, conversation ->
        val at = conversation.messages.indexOfFirst { it.localId == message.localId }
        // For local ids a, b, c, a message with local id b replaces b in place, while one with
        // local id d is appended. limited may then drop the oldest.
        limited(conversation.copy(messages = if (at < 0) conversation.messages + message else conversation.messages.toMutableList().also { it[at] = message }))
    }

    /** Hands realtime events to the store: a message into its kept conversation, an activity as it is. */
    private fun received(events: List<Map<String, Any?>>) {
        // Each event must carry a string conversationId, and any type other than message is read
        // as an activity.
        val kitEvents = events.flatMap { event ->
            val conversationId = event["conversationId"] as String
            if (event["type"] == "message") {
                val message = ModelJson.message(event["message"])
                // ConversationUpdated is added only when the conversation is kept, because
                // otherwise upsert returns null and listOfNotNull drops it.
                listOfNotNull(MessageUpserted(conversationId, message), upsert(conversationId, message)?.let(::ConversationUpdated))
            } else {
                val activity = event["activity"] as Map<*, *>
                listOf(ActivityEventReceived(ActivityEvent(ActivityData.valueOf(activity["type"] as String), activity["name"] as String?, conversationId)))
            }
        }
        // An empty batch sends nothing to the store.
        if (kitEvents.isNotEmpty()) restClient.httpClient.events(kitEvents)
    }

    /** Forgets the stored user, so the next start creates a new one. */
    private fun forget() {
        // Only the shared user id and session token are cleared. The user's own storage and the
        // kept conversations stay as they are.
        sharedStorage.put("userId", null)
        sharedStorage.put("sessionToken", null)
    }
}
