package conversationstore

import clients.ClientDtoProvider
import clients.DispatcherProvider
import conversationkit.ConversationKitSettings
import datastore.KeyValueStore
import model.ConversationKitConfig
import restapi.ServiceClient
import storage.StorageAdapter

/** The conversations client of a guest: its REST client, stores and dispatchers. */
class ConversationClient(
    @JvmField val settings: ConversationKitSettings,
    @JvmField val config: ConversationKitConfig,
    @JvmField val serviceClient: ServiceClient,
    @JvmField val clientDtoProvider: ClientDtoProvider,
    @JvmField val conversationStorage: ConversationStorage,
    @JvmField val dispatchers: DispatcherProvider,
    @JvmField val sharedStorage: StorageAdapter,
    @JvmField val dataStore: KeyValueStore?,
)
