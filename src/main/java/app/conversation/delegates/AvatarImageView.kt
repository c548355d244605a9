package app.conversation.delegates

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import android.widget.ImageView
import app.builders.preview.PreviewBuilder
import androidx.core.content.ContextCompat
import app.cells.image.showImage
import app.messaging.R
import app.preview.PreviewRendering
import app.preview.PreviewState

/** An avatar image: its background colour and shape, and the image of its uri (the placeholder while it loads or when there is none). */
class AvatarImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ImageView(context, attrs, defStyleAttr) {

    /** The rendering shown. */
    var rendering = PreviewRendering(PreviewBuilder(9).also {
        // The colour that the avatar's renderings give it, which they keep once it is set.
        it.first = PreviewState(backgroundColor = ContextCompat.getColor(context, R.color.inbound_message_text))
    })
        private set

    init {
        scaleType = ScaleType.CENTER_CROP
        render()
    }

    /** Renders what renderingUpdate makes of the current rendering. */
    fun render(renderingUpdate: (PreviewRendering) -> PreviewRendering) {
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
        showImage(state.uri)
    }
}
