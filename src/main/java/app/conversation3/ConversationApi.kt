/*
 * Declares the conversation kit's operations. The settings and the current user are read directly,
 * and everything else is a suspend function, most of which return a ConversationResult, which is a
 * KitResult<Any?>. Events travel both ways as ConversationKitEvent values: handleEvent takes one
 * in as a ConversationEvent, and listeners registered with addListener receive them.
 */
package app.conversation3

import activitydata.ActivityData
import config.BaseSettings
import model.Attachment
import model.TappedAction
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.User

/** The operations of the conversation kit. */
interface ConversationApi {

    fun getSettings(): BaseSettings

    /**
     * Nullable, so callers must handle the case where no user is held.
     */
    fun getUser(): User?

    suspend fun getConversations(): ConversationResult

    suspend fun joinConversation(conversationId: String): ConversationResult

    /**
     * ConversationEvent is an alias of ConversationKitEvent, so the same event classes that
     * listeners receive can be handed in here.
     */
    fun handleEvent(event: ConversationEvent)

    suspend fun fetchStatus(clientVersion: Int?): ConversationResult

    suspend fun reconnect(): ConversationResult

    suspend fun loadMoreMessages(conversationId: Int)

    suspend fun sendMessage(metadata: Message, text: String): ConversationResult

    suspend fun trackEvent(event: String, eventProperties: Double): ConversationResult

    suspend fun sendPostback(tappedAction: TappedAction)

    suspend fun markAsRead(messageId: Int): ConversationResult

    suspend fun resetUser()

    suspend fun uploadAttachment(attachment: Attachment, correlationId: String)

    suspend fun addPushToken(token: String): ConversationResult

    suspend fun submitFeedback(rating: Int?, comment: String?): ConversationResult

    suspend fun setMessageLimit(limit: Int?): ConversationResult

    suspend fun setBatchSize(size: Int): ConversationResult

    suspend fun logout()

    /**
     * ConversationListener is an alias of ConversationKitEventListener, so a lambda taking a
     * ConversationKitEvent can be registered, and removeListener takes the same instance back.
     */
    fun addListener(listener: ConversationListener)

    fun removeListener(listener: ConversationListener)

    suspend fun getChannel(): Any?

    suspend fun setLocale(locale: String)

    suspend fun sendActivityData(activityData: ActivityData, conversationId: String)

    suspend fun refresh(): ConversationResult

    suspend fun createConversation(): ConversationResult
}
