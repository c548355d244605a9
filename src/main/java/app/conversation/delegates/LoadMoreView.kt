/*
 * A frame that stacks a centred label and an indeterminate progress bar in the same spot. render()
 * chooses which one shows from the state's status: 1 shows the progress bar, 2 the label, and any
 * other value neither. The row is clickable only while the label shows. Callers change it only
 * through render(update), which swaps the rendering and redraws.
 */
package app.conversation.delegates

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.loadmore.LoadMoreRendering
import app.loadmore.LoadMoreState
import app.messaging.R
import rendering.RenderingBuilder

/** The load-more row at the top of the message log: a progress indicator while loading, a retry text after a failure. */
class LoadMoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField val label = TextView(context)
    @JvmField val progress = ProgressBar(context)

    /** The rendering shown. */
    var rendering = LoadMoreRendering(RenderingBuilder(19).also { it.second = LoadMoreState() })
        private set

    init {
        // This is 8dp in pixels, used on every side; at density 2.0 the padding is 16px.
        val spacing = (8 * resources.displayMetrics.density).toInt()
        setPadding(spacing, spacing, spacing, spacing)
        label.gravity = Gravity.CENTER
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        progress.isIndeterminate = true
        // Only a failed load can be retried.
        setOnClickListener { if (rendering.state.status == 2) rendering.onClick?.invoke() }
        // Draws the starting rendering at once, so the views match it before any update.
        render()
    }

    /** Renders what renderingUpdate makes of the current rendering. */
    fun render(renderingUpdate: (LoadMoreRendering) -> LoadMoreRendering) {
        rendering = renderingUpdate(rendering)
        render()
    }

    private fun render() {
        val state = rendering.state
        // A state without its own text shows the failed-load string.
        label.text = state.text ?: context.getString(R.string.load_more_failed)
        // A null colour leaves the colour from the last render in place.
        state.textColor?.let { label.setTextColor(it) }
        state.progressColor?.let { progress.indeterminateTintList = ColorStateList.valueOf(it) }
        progress.visibility = if (state.status == 1) View.VISIBLE else View.GONE
        label.visibility = if (state.status == 2) View.VISIBLE else View.GONE
        // This matches the click listener's own status check, so other states take no taps.
        isClickable = state.status == 2
    }
}
