/*
 * Prepares an ImageViewerActivity for display. When a messaging component is available, it builds
 * the view model factory from that component's settings, colors, storage, trackers and scope, and
 * copies a tracker, the settings and both color themes onto the activity. It then loads the view
 * model and builds the screen coordinator from the intent's image URI, a background color, the
 * given image source and the loaded view model. The screen-state collector reads the stored
 * coordinator, so this setup has to finish first.
 */
package app.conversation4

import androidx.core.content.ContextCompat
import app.conversation2.ConversationComponents
import app.core.MessagingHolder
import app.imageviewer.ActivityAction
import app.imageviewer.ImageSource
import app.messaging.R
import app.screen.ImageViewerScreenCoordinator
import app.ui.ActivityHandler
import app.ui.ActivityHandlerPair
import app.ui.ActivityLauncher
import app.ui.createScreenResources
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity

suspend fun ImageViewerActivity.setupImageViewer(imageSource: ImageSource) {
    // With no current holder or component, this whole block is skipped and the factory, tracker,
    // settings and colors keep their prior values.
    MessagingHolder.current()?.component?.let {
        val extras = intent.extras
        val appComponent = it.appComponent
        val messagingSettings = appComponent.messagingSettings
        val colorTheme = appComponent.colorTheme
        val context = appComponent.context
        val alternateColorTheme = appComponent.alternateColorTheme
        val screenResources = createScreenResources(context, messagingSettings, alternateColorTheme, colorTheme)
        val activityHandlers = ActivityHandlerPair(ActivityHandler(this), ActivityLauncher(this))
        val components = ConversationComponents(activityHandlers, ActivityHandler(this), ActivityLauncher(this))
        val messagingStorage = appComponent.messagingStorageProvider.get()
        val conversationTracker = ConversationTracker(16)
        val visibleScreenTracker = appComponent.visibleScreenTrackerProvider.get()
        val conversationKit = appComponent.conversationKit
        val sdkCoroutineScope = appComponent.sdkCoroutineScope
        // Null when the intent lacks this extra; it is handed to the factory unchanged.
        val conversationId = intent.getStringExtra("CONVERSATION_ID")
        viewModelFactory =
            ConversationViewModelFactory(
                messagingSettings,
                screenResources,
                conversationKit,
                components,
                messagingStorage,
                conversationTracker,
                visibleScreenTracker,
                sdkCoroutineScope,
                conversationId,
                this,
                extras,
            )
        // Asks the provider again instead of reusing the tracker fetched above for the factory.
        this.visibleScreenTracker = appComponent.visibleScreenTrackerProvider.get()
        this.messagingSettings = appComponent.messagingSettings
        userLightColors = colorTheme
        userDarkColors = alternateColorTheme
    }

    // Runs after the factory is assigned, and before conversationScreenViewModel is read for the
    // coordinator below.
    ImageViewerActivity.loadViewModel(this)

    val imageUri = intent.imageUri
    val backgroundColor = ContextCompat.getColor(this, R.color.image_viewer_background)
    val coordinator =
        ImageViewerScreenCoordinator(
            imageUri,
            backgroundColor,
            ActivityAction(7, this),
            imageSource,
            conversationScreenViewModel,
        )
    imageViewerScreenCoordinator = coordinator
}
