package app.cells.image

import android.content.ContentResolver
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.messages.render.RenderAction

/** An image (or file-upload) message cell built in code: the picture from its local or remote uri, then its label. */
class ImageCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The rendering shown. */
    @JvmField var rendering = ImageCellRendering()

    @JvmField val image = ImageView(context)
    @JvmField val label = TextView(context)

    init {
        orientation = VERTICAL
        addView(image)
        addView(label)
        render { it }
    }

    fun render(update: (ImageCellRendering) -> ImageCellRendering) {
        rendering = update(rendering)
        val state = rendering.state
        val shown = state.localUri ?: state.uri
        image.showLocalImage(shown)
        image.contentDescription = state.label
        label.text = state.name?.takeIf { it.isNotBlank() } ?: state.label
        label.setTextColor(textColorOf(this))
        state.backgroundColor?.let { label.setBackgroundColor(it) }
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

private val LOCAL_SCHEMES = setOf(ContentResolver.SCHEME_CONTENT, ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_ANDROID_RESOURCE)

/** Shows the image of a local uri (content, file or resource); a remote uri, one that cannot be read, or none, shows no image. */
fun ImageView.showLocalImage(uri: Uri?) {
    val local = uri?.takeIf { it.scheme in LOCAL_SCHEMES }
    setImageBitmap(local?.let { runCatching { context.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }.getOrNull() })
}
