package app.screen

import app.conversation4.ConversationScreenState
import app.imageviewer.ImageSource

/** The image viewer's screen: the image shown, its background, the close action and the view model it follows. */
class ImageViewerScreenCoordinator(
    @JvmField val imageUri: String,
    @JvmField val backgroundColor: Int,
    @JvmField val onClose: () -> Unit,
    @JvmField val imageSource: ImageSource,
    @JvmField val viewModel: Any?,
) {

    /** The title that the viewer shows: the title of the conversation screen's state. */
    @JvmField
    var title: String? = null

    /** Shows each state of the view model that the viewer follows. */
    @JvmField
    var onState: (ConversationScreenState) -> Unit = {}
}
