package zendesk.ui.android.conversation.avatar

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import android.widget.ImageView
import app.builders.preview.PreviewBuilder
import app.cells.image.showLocalImage
import app.preview.PreviewRendering
import app.preview.PreviewState

/** An avatar image: its background colour and shape, and the image of a local uri (a remote one leaves the background). */
class AvatarImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ImageView(context, attrs, defStyleAttr) {

    /** The rendering shown. */
    var rendering = PreviewRendering(PreviewBuilder(9).also { it.first = PreviewState() })
        private set

    init {
        scaleType = ScaleType.CENTER_CROP
        render()
    }

    /** Renders what renderingUpdate makes of the current rendering. */
    fun a(renderingUpdate: (PreviewRendering) -> PreviewRendering) {
        rendering = renderingUpdate(rendering)
        render()
    }

    private fun render() {
        val state = rendering.state
        if (state.size > 0) {
            layoutParams?.let {
                it.width = state.size
                it.height = state.size
                layoutParams = it
            }
        }
        val circle = state.shape == 2
        background = if (circle) {
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(state.backgroundColor)
            }
        } else {
            ColorDrawable(state.backgroundColor)
        }
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = circle
        showLocalImage(state.uri)
    }
}
