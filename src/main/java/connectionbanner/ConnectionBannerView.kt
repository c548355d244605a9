package connectionbanner

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.messaging.R
import app.rendering.RenderingBuilder

/** The connection banner: while the connection is lost or being made again it says so, and a tap on it retries. */
class ConnectionBannerView(context: Context) : TextView(context) {

    /** The rendering shown. */
    var rendering = ConnectionBannerRendering(RenderingBuilder(2))
        private set

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.message_error))
        setTextColor(Color.WHITE)
        val spacing = (8 * resources.displayMetrics.density).toInt()
        setPadding(spacing, spacing, spacing, spacing)
        setOnClickListener { (rendering.listener as? () -> Any?)?.invoke() }
        render(rendering)
    }

    fun render(shown: ConnectionBannerRendering) {
        rendering = shown
        val state = shown.state.connectionState
        setText(if (state == ConnectionState.RECONNECTING) R.string.connection_reconnecting else R.string.connection_lost)
        visibility = if (state == ConnectionState.DISCONNECTED || state == ConnectionState.RECONNECTING) VISIBLE else GONE
    }
}
