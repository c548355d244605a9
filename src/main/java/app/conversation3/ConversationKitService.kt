/*
 * Exposes the chat API as a thin layer over a ConversationHub: each call becomes one action or
 * command passed to store.dispatch, and the result, if any, is returned to the caller. The store's
 * current state, read from store.quinary, supplies the user and the channel. Joining, status
 * fetches and reconnects take a shared mutex so that only one of them runs at a time. Construction
 * also connects the connectivity observer to the hub and registers it for network changes.
 */
package app.conversation3

import action.AddListenerJob
import action.AddPushTokenAction
import action.CreateConversationAction
import activitydata.ActivityData
import action.ConnectivityObserver
import action.FetchStatusAction
import action.GetConversationsAction
import action.HubCommand
import action.HubState
import action.IdleState
import action.JoinConversationAction
import action.LoadMoreMessagesAction
import action.MarkAsReadAction
import action.RemoveListenerJob
import action.SendActivityAction
import action.SendMessageAction
import action.SendPostbackAction
import action.SetBatchSizeAction
import action.SetLocaleAction
import action.SetMessageLimitAction
import action.SubmitFeedbackAction
import action.TrackEventAction
import action.UploadAttachmentAction
import action.UserState
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import config.BaseSettings
import config.ChatSettings
import app.conversation.ConversationHub
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import model.Attachment
import model.TappedAction
import scopes.StoreScope
import store.SyncAction
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.User

/**
 * The only state this class holds is the mutex; all conversation data stays in store, and the init
 * block changes connectivityObserver as a side effect.
 */
internal class ConversationKitService(
    private val store: ConversationHub,
    private val settings: ChatSettings,
    connectivityObserver: ConnectivityObserver,
) : ConversationApi {

    // Serializes status, reconnect and join requests.
    private val mutex = Mutex()
    override fun getSettings(): BaseSettings {
        return settings
    }

    /**
     * Returns null when store.quinary is not a UserState, such as an IdleState, or when profile or
     * user along the chain is null.
     */
    override fun getUser(): User? {
        return (store.quinary as? UserState)?.profile?.user
    }

    override suspend fun getConversations(): ConversationResult =
        store.dispatch(GetConversationsAction)

    /**
     * kotlinx Mutex is not reentrant, so starting another join, status fetch or reconnect from
     * inside this dispatch on the same path would suspend forever.
     */
    override suspend fun joinConversation(
        conversationId: String
    ): ConversationResult = mutex.withLock {
        store.dispatch(JoinConversationAction(conversationId))
    }

    /**
     * Wraps the single event in a one-element list and hands it to the store without dispatching
     * and without the mutex.
     */
    override fun handleEvent(event: ConversationEvent) =
        store.emitEvents(listOf(event))

    /**
     * Waits here until any running join or reconnect has released the mutex.
     */
    override suspend fun fetchStatus(clientVersion: Int?): ConversationResult = mutex.withLock {
        store.dispatch(FetchStatusAction(clientVersion))
    }

    override suspend fun reconnect(): ConversationResult = mutex.withLock {
        store.dispatch(HubCommand.RECONNECT)
    }

    override suspend fun loadMoreMessages(
        conversationId: Int
    ) {
        // The dispatch result is thrown away, so the caller only learns that the dispatch
        // finished.
        store.dispatch<Any?>(LoadMoreMessagesAction(conversationId))
    }

    override suspend fun sendMessage(
        metadata: Message,
        text: String
    ): ConversationResult = store.dispatch(SendMessageAction(text, metadata))

    override suspend fun trackEvent(
        event: String,
        eventProperties: Double
    ): ConversationResult = store.dispatch(TrackEventAction(event, eventProperties))

    override suspend fun sendPostback(
        tappedAction: TappedAction
    ) {
        // As with loadMoreMessages, no ConversationResult reaches the caller.
        store.dispatch<Any?>(SendPostbackAction(tappedAction))
    }

    override suspend fun markAsRead(
        messageId: Int
    ): ConversationResult = store.dispatch(MarkAsReadAction(messageId))

    override suspend fun resetUser() {
        // Sent as a plain HubCommand rather than an action object, and its result is discarded.
        store.dispatch<Any?>(HubCommand.RESET_USER)
    }

    override suspend fun uploadAttachment(
        attachment: Attachment,
        correlationId: String
    ) {
        store.dispatch<Any?>(UploadAttachmentAction(attachment, correlationId))
    }

    override suspend fun addPushToken(token: String): ConversationResult =
        store.dispatch(AddPushTokenAction(token))

    override suspend fun submitFeedback(
        rating: Int?,
        comment: String?
    ): ConversationResult = store.dispatch(SubmitFeedbackAction(rating, comment))

    override suspend fun setMessageLimit(
        limit: Int?
    ): ConversationResult = store.dispatch(SetMessageLimitAction(limit))

    override suspend fun setBatchSize(size: Int): ConversationResult =
        store.dispatch(SetBatchSizeAction(size))

    override suspend fun logout() {
        store.dispatch<Any?>(HubCommand.LOGOUT)
    }

    /**
     * The hard cast throws if store.quaternary is not a StoreScope; launch returns at once, so the
     * listener is attached after this call has already returned.
     */
    override fun addListener(listener: ConversationListener) {
        (store.quaternary as StoreScope).launch(block = AddListenerJob(store, listener))
    }

    /**
     * Runs as its own job, so nothing here waits for an earlier addListener job to finish first.
     */
    override fun removeListener(listener: ConversationListener) {
        (store.quaternary as StoreScope).launch(block = RemoveListenerJob(store, listener))
    }

    override suspend fun getChannel(): Any? {
        // As an expression, this when must cover every subtype, so HubState can only be IdleState
        // or UserState; any other state object makes the cast throw.
        return when (val state = store.quinary as HubState) {
            is IdleState -> state.channel.fetch()
            is UserState -> state.channel.fetch()
        }
    }

    override suspend fun setLocale(locale: String) {
        store.dispatch<Any?>(SetLocaleAction(locale))
    }

    override suspend fun sendActivityData(activityData: ActivityData, conversationId: String) {
        store.dispatch<Any?>(SendActivityAction(activityData, conversationId))
    }

    /**
     * Runs a sync with SyncAction.standard and returns its result.
     */
    override suspend fun refresh(): ConversationResult = store.dispatch(SyncAction.standard)

    override suspend fun createConversation(): ConversationResult = store.dispatch(CreateConversationAction)

    init {
        // The hub is set before the callback is registered, so the observer can already reach the
        // hub when the first network callback arrives.
        connectivityObserver.hub = store
        val networkRequest = NetworkRequest.Builder()
            .addCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            )
            .build()
        // The request only matches networks with internet capability; if connectivityManager is
        // null, nothing is registered and the observer never hears of network changes.
        connectivityObserver.connectivityManager?.registerNetworkCallback(networkRequest, connectivityObserver)
    }
}
