package zendesk.messaging.android.internal.conversationscreen

import android.os.Bundle
import app.imageviewer.ImageViewerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.conversation4.ConversationViewModel
import app.conversation4.ConversationViewModelFactory
import app.conversation4.collectImageViewerScreen
import app.conversation4.setupImageViewer
import app.imageviewer.ImageSource
import app.screen.ImageViewerScreenCoordinator
import compat.CompatActivity
import kotlinx.coroutines.launch
import settings.MessagingSettings
import settings.UserColors
import tracking.VisibleScreenTracker

/** The image viewer: shows the image of its intent whole, with a title and a close control, following the conversation screen's view model. */
class ImageViewerActivity : CompatActivity() {

    @JvmField var viewModelFactory: ConversationViewModelFactory? = null
    @JvmField var visibleScreenTracker: VisibleScreenTracker? = null
    @JvmField var messagingSettings: MessagingSettings? = null
    @JvmField var userLightColors: UserColors? = null
    @JvmField var userDarkColors: UserColors? = null
    lateinit var imageViewerScreenCoordinator: ImageViewerScreenCoordinator
    var conversationScreenViewModel: ConversationViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            setupImageViewer(ImageSource.URI)
            setContentView(ImageViewerView(this@ImageViewerActivity, imageViewerScreenCoordinator))
            collectImageViewerScreen()
        }
    }

    companion object {
        /** Gets the view model from the factory that the setup made, if there is one. */
        @JvmStatic
        fun loadViewModel(activity: ImageViewerActivity) {
            activity.viewModelFactory?.let { activity.conversationScreenViewModel = ViewModelProvider(activity, it)[ConversationViewModel::class.java] }
        }
    }
}
