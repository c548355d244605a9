/*
 * Runs every action on the IO dispatcher against the REST client and keeps what it needs in shared
 * storage under string keys (clientId, userId, sessionToken, pushToken, locale, messageLimit,
 * batchSize); the settings actions only store values that start() reads on the next status fetch.
 * An action it cannot handle, or any Exception thrown, comes back as a ForwardEffect holding a
 * failure rather than being thrown.
 */
package conversationstore

import action.AddPushTokenAction
import action.Channel
import action.FetchStatusAction
import action.GetConversationsAction
import action.HubCommand
import action.SetBatchSizeAction
import action.SetLocaleAction
import action.SetMessageLimitAction
import clients.ClientDtoProvider
import clients.DispatcherProvider
import clients.ModelJson
import conversationkit.ConversationKitSettings
import datastore.KeyValueStore
import kit.KitError
import kit.KitFailure
import kit.KitSuccess
import kotlinx.coroutines.withContext
import model.ConversationKitConfig
import restapi.ServiceClient
import store.Action
import store.ActionProcessor
import store.Effect
import store.ForwardEffect
import store.ListResultEffect
import store.RestoreEffect
import store.SuccessEffect
import store.UserAccessEffect
import storage.StorageAdapter
import java.util.Locale
import java.util.UUID

/**
 * The conversations client of a guest. Fetching the status restores the stored user, or creates a
 * user on the backend; either way the user's access takes over. Other actions need a user.
 */
class ConversationClient(
    @JvmField val settings: ConversationKitSettings,
    @JvmField val config: ConversationKitConfig,
    @JvmField val serviceClient: ServiceClient,
    @JvmField val clientDtoProvider: ClientDtoProvider,
    @JvmField val conversationStorage: ConversationStorage,
    @JvmField val dispatchers: DispatcherProvider,
    @JvmField val sharedStorage: StorageAdapter,
    @JvmField val dataStore: KeyValueStore?,
) : ActionProcessor, Channel {

    /**
     * Built once at construction from the app id, so an id abc gives v2/apps/abc.
     */
    private val app = "v2/apps/${config.app.id}"

    /** This installation's client id, made once. */
    fun clientId() = sharedStorage.get("clientId") ?: UUID.randomUUID().toString().also { sharedStorage.put("clientId", it) }

    /**
     * Returns the raw config JSON, sent without auth headers.
     */
    override suspend fun fetch() = withContext(dispatchers.io) { serviceClient.restClient.json("GET", "$app/config", null, emptyMap()) }

    override suspend fun process(action: Action): Effect = withContext(dispatchers.io) {
        try {
            // GetConversations answers with an empty list and makes no request. RESET_USER clears
            // only the stored user id, so the next status fetch creates a new user. Any other
            // action fails until the user's access takes over.
            when (action) {
                is FetchStatusAction -> start()
                is GetConversationsAction -> ListResultEffect(KitSuccess(emptyList<Any>()))
                is AddPushTokenAction -> SuccessEffect(KitSuccess(action.token.also { sharedStorage.put("pushToken", it) }))
                // Kept for the user that the next status fetch creates.
                is SetLocaleAction -> SuccessEffect(KitSuccess(action.locale.also { sharedStorage.put("locale", it) }))
                is SetMessageLimitAction -> SuccessEffect(KitSuccess(action.limit.also { sharedStorage.put("messageLimit", it?.toString()) }))
                is SetBatchSizeAction -> SuccessEffect(KitSuccess(action.size.also { sharedStorage.put("batchSize", it.toString()) }))
                is HubCommand.RESET_USER -> SuccessEffect(KitSuccess(sharedStorage.put("userId", null)))
                else -> ForwardEffect(KitFailure(KitError("No user: fetch the status first")))
            }
        } catch (e: Exception) {
            // A KitError is passed on as it is; any other exception is wrapped with its message
            // and cause.
            ForwardEffect(KitFailure(e as? KitError ?: KitError(e.message, e)))
        }
    }

    /**
     * The config is fetched first, then the stored user id picks the path: with one, the user is
     * read with the stored session token; without one, a user is created.
     */
    private fun start(): Effect {
        fetchConfig()
        val storedId = sharedStorage.get("userId")
        if (storedId != null) {
            // A missing session token sends no Authorization header.
            val user = ModelJson.user(serviceClient.restClient.json("GET", "$app/appusers/$storedId", null, auth(sharedStorage.get("sessionToken"))))
            return RestoreEffect(settings, KitSuccess(config), user, clientId())
        }
        // The locale is the one stored by SetLocaleAction, else the device default's language tag
        // such as en-US.
        val created = ModelJson.user(serviceClient.restClient.json("POST", "$app/appusers",
            mapOf("locale" to (sharedStorage.get("locale") ?: Locale.getDefault().toLanguageTag()), "clientId" to clientId()), emptyMap()))
        // Storing the id and token before returning makes the next status fetch take the restore
        // path; a user created without a token stores null.
        sharedStorage.put("userId", created.id)
        sharedStorage.put("sessionToken", created.sessionToken)
        return UserAccessEffect(settings, config, KitSuccess(created), clientId(), sharedStorage.get("pushToken"))
    }

    private fun fetchConfig() = serviceClient.restClient.json("GET", "$app/config", null, emptyMap())

    companion object {
        @JvmStatic
        fun auth(token: String?) = if (token == null) emptyMap() else mapOf("Authorization" to "Bearer $token")
    }
}
