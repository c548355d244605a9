package app.core

import android.content.Context
import app.conversation3.ConversationApi
import app.events.EventHub
import coil.ImageLoader
import kit.ConnectionStatus
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CoroutineScope
import settings.MessagingSettings
import settings.UserColors
import storage.MessagingStorage
import tracking.VisibleScreenTracker
import java.util.function.Supplier

/**
 * What the SDK's start made for the whole app: its context, conversation kit and scope, the
 * screens' settings, colours, store and screen tracker, the hub of the kit's events, the loader
 * of the screens' images, and the kit's connection status.
 */
class AppComponent(
    @JvmField val context: Context,
    @JvmField val conversationKit: ConversationApi,
    @JvmField val sdkCoroutineScope: CoroutineScope,
    @JvmField val channelKey: String,
    @JvmField val messagingSettings: MessagingSettings,
    @JvmField val colorTheme: UserColors,
    @JvmField val alternateColorTheme: UserColors,
    @JvmField val messagingStorageProvider: Supplier<MessagingStorage>,
    @JvmField val visibleScreenTrackerProvider: Supplier<VisibleScreenTracker>,
    @JvmField val eventHub: EventHub,
    @JvmField val imageLoader: ImageLoader,
    @JvmField val connectionStatus: StateFlow<ConnectionStatus>,
)
