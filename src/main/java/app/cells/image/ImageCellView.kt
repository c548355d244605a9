package app.cells.image

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import app.cells.bubble
import app.core.MessagingHolder
import app.messages.render.MessageActionLambda
import app.messages.render.RenderAction
import app.messaging.R
import coil.request.ImageRequest
import textcell.TextCellRendering
import zendesk.ui.android.conversation.textcell.TextCellView

/** An image (or file-upload) message cell built in code: the picture from its local or remote uri, then its label with its action buttons. */
class ImageCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The rendering shown. */
    @JvmField var rendering = ImageCellRendering()

    @JvmField val image = ImageView(context).apply { adjustViewBounds = true }
    @JvmField val label = TextCellView(context)

    init {
        orientation = VERTICAL
        // At its own size, up to the cell's width: the image loader then loads it unscaled.
        addView(image, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        render { it }
    }

    fun render(update: (ImageCellRendering) -> ImageCellRendering) {
        rendering = update(rendering)
        val state = rendering.state
        image.showImage(state.localUri ?: state.uri)
        image.contentDescription = state.label
        @Suppress("UNCHECKED_CAST")
        label.render(MessageActionLambda(this, 8, state) as (TextCellRendering) -> TextCellRendering)
        // Under the picture: its caption (the label describes the picture) and its action buttons.
        label.textView.text = state.name
        label.textView.visibility = if (state.name.isNullOrBlank()) GONE else VISIBLE
        label.visibility = if (state.name.isNullOrBlank() && state.actions.isNullOrEmpty()) GONE else VISIBLE
        // The bubble's colour is the state's first colour (textColor), as the renderers give it.
        background = context.bubble(state.bubbleShapeIndex, state.textColor)
        alpha = if (state.pending) 0.5f else 1f
        val click = RenderAction(state, 12, this)
        setOnClickListener { click.invoke() }
    }

    companion object {
        /** The colour the view's label is shown in: the state's text colour, else black. */
        @JvmStatic
        fun textColorOf(view: ImageCellView): Int = view.rendering.state.textColor ?: Color.BLACK
    }
}

/**
 * Shows the image of the uri through the screens' image loader; the placeholder shows while it
 * loads, when it fails, when there is none, and when no loader was started.
 */
fun ImageView.showImage(uri: Uri?) {
    val request = ImageRequest.Builder(context).data(uri?.takeUnless { it.toString().isEmpty() }).target(this)
        .placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).fallback(R.drawable.image_placeholder).build()
    MessagingHolder.current()?.component?.appComponent?.imageLoader?.enqueue(request) ?: setImageResource(R.drawable.image_placeholder)
}
