/*
 * Shows one image that fills the screen below a title and a close button, and draws it again each
 * time the coordinator sends a new screen state. Each render builds a new hub and viewer builder
 * from the coordinator's title, colour, close callback and image uri. It passes them through
 * MessageActionLambda and copies the title, background, image and close action of the rendering it
 * gets back onto the views.
 */
package app.imageviewer

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.builders.viewer.ViewerBuilder
import app.cells.image.showImage
import app.conversation.ConversationHub
import app.conversation4.ConversationScreenState
import app.messages.render.MessageActionLambda
import app.messaging.R
import app.screen.ImageViewerScreenCoordinator
import screens.ScreenNavigator
import viewmodels.ConversationScreenViewModel

/** The image viewer's views: its title and close control above the image, shown whole. */
class ImageViewerView(context: Context, private val coordinator: ImageViewerScreenCoordinator) : LinearLayout(context) {

    @JvmField val title = TextView(context).apply { setTextColor(Color.WHITE) }
    @JvmField val close = Button(context).apply { setText(R.string.image_viewer_close) }
    @JvmField val image = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    /**
     * The property initializers above run first, so the views already exist when this block adds
     * them and renders.
     */
    init {
        orientation = VERTICAL
        addView(title)
        addView(close)
        // A height of 0 with weight 1 gives the image all the height left over after the title and
        // the button.
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        render(ConversationScreenState())
        // The first render uses an empty state, so the views are filled before any state arrives
        // through onState.
        coordinator.onState = ::render
    }

    /** Renders the viewer for the screen's state through its screen hub, whose navigator closes it. */
    fun render(state: ConversationScreenState) {
        val hub = ConversationHub(coordinator.title ?: context.getString(R.string.conversation_screen_title), coordinator.backgroundColor,
            ScreenNavigator(coordinator.onClose), null, ConversationScreenViewModel())
        val shown = ViewerBuilder(19).also { it.second = ImageViewerState(uri = Uri.parse(coordinator.imageUri)) }
        val rendering = MessageActionLambda(hub, 11, state).invoke(ImageViewerRendering(shown)) as ImageViewerRendering
        title.text = rendering.state.title
        // A null colour leaves the current background as it is.
        rendering.state.backgroundColor?.let(::setBackgroundColor)
        image.showImage(rendering.state.uri)
        // Each render replaces the listener, so a click runs the latest rendering's action; if
        // there is no action, the click does nothing.
        close.setOnClickListener { rendering.action?.invoke() }
    }
}
