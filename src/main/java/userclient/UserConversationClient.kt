package userclient

import clients.ClientDtoProvider
import clients.DispatcherProvider
import conversationkit.ConversationKitSettings
import conversationkit.FileRestClient
import conversationstore.ConversationStorage
import datastore.KeyValueStore
import live.RealtimeClient
import model.ConversationKitConfig
import storage.StorageAdapter
import userapi.UserRestClient
import zendesk.conversationkit.android.model.User

/** The conversations client of a logged-in user: its REST and realtime clients, stores and dispatchers. */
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
)
