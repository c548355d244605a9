package app.core

import action.ConnectivityObserver
import android.content.Context
import android.net.ConnectivityManager
import app.conversation.ConversationHub
import app.conversation.MeasurementDelegate
import app.conversation2.ConversationComponents
import app.conversation3.ConnectionStatusChanged
import app.conversation3.ConversationApi
import app.conversation3.ConversationKitService
import app.campaigns.ProactiveMessagingManager
import app.channels.EventChannels
import app.events.EventHub
import app.messages.render.RenderAction
import app.messaging.ui.ConversationDependencyFactory
import app.messaging.ui.ConversationKitEventHandler
import coil.ImageLoader
import coil.disk.DiskCache
import clients.ClientDtoProvider
import config.ChatSettings
import conversationkit.FileRestClient
import datastore.KeyValueStore
import flows.StatusFlow
import kit.KitEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import model.AppInfo
import model.ConversationKitConfig
import persistence.StorageFactory
import rest.RestClientFactory
import scopes.StoreScope
import settings.MessagingSettings
import settings.UserColors
import storage.MessagingStorage
import storeconfig.StoreConfig
import tracking.VisibleScreenTracker

/** Holds the messaging component that the SDK's start made, for the screens to read. */
class MessagingHolder(@JvmField val component: MessagingComponent?) {

    companion object {
        @Volatile
        private var current: MessagingHolder? = null

        @JvmStatic
        fun current() = current

        /** The screens' image loader, with its disk cache, from the dependency factory. */
        private fun imageLoader(context: Context) = (ConversationDependencyFactory(context, 5).invoke() as ImageLoader).newBuilder()
            .diskCache(@Suppress("UNCHECKED_CAST") (ConversationDependencyFactory(context, 4) as () -> DiskCache)).build()

        /**
         * The SDK's start: builds the conversation kit for the app and backend of the settings
         * (its hub, conversation clients and service), registers its connectivity observer, holds
         * its component for the screens (with the store, screen tracker and event hub they share),
         * fetches the status, which restores the stored user or creates one, and then connects in realtime.
         */
        @JvmStatic
        fun start(context: Context, settings: ChatSettings): ConversationApi {
            val sdkScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            val restClients = RestClientFactory(FileRestClient())
            val clients = ConversationComponents(restClients, restClients.createClient(settings.appId, settings.baseUrl),
                StorageFactory(context.applicationContext, MeasurementDelegate(23)), ClientDtoProvider(), FileRestClient(), KeyValueStore())
            val config = ConversationKitConfig(AppInfo(settings.appId), settings.baseUrl)
            val hub = ConversationHub(StoreConfig(clients), StoreScope(sdkScope.coroutineContext), clients.createConversation(settings, config))
            val observer = ConnectivityObserver(context.getSystemService(ConnectivityManager::class.java))
            val kit = ConversationKitService(hub, settings, observer)
            // The users' realtime events reach the store's listeners on the main thread, as its own do.
            restClients.events = { events ->
                sdkScope.launch(Dispatchers.Main) {
                    events.filterIsInstance<ConnectionStatusChanged>().forEach { (hub.secondary as StatusFlow).update(it.connectionStatus) }
                    @Suppress("UNCHECKED_CAST")
                    hub.emitEvents(events as List<KitEvent>)
                }
            }
            val storage = MessagingStorage(context.applicationContext)
            val tracker = VisibleScreenTracker()
            val events = EventHub()
            sdkScope.launch { EventChannels.events(kit).collect(events.events::emit) }
            RenderAction(kit, 10, ConversationKitEventHandler(1, ProactiveMessagingManager(kit, sdkScope))).invoke()
            current = MessagingHolder(MessagingComponent(AppComponent(context.applicationContext, kit, sdkScope, settings.appId,
                MessagingSettings(), UserColors(), UserColors(0xFF5EAEFF.toInt()), { storage }, { tracker }, events, imageLoader(context),
                (hub.secondary as StatusFlow).flow)))
            // The status fetch takes the kit's lock before this returns, so the screens' calls wait for the user; once the
            // user exists the kit connects in realtime (a network reported before then found no user to connect).
            sdkScope.launch(start = CoroutineStart.UNDISPATCHED) {
                kit.fetchStatus(null)
                kit.reconnect()
            }
            return kit
        }
    }
}
