/*
 * Builds a horizontal row of three round dots whose colour comes from the current rendering's
 * state. The constructor lays out the dots and paints them once. Each call to render replaces the
 * rendering field with the result of the update function and repaints, so the dots show whatever
 * rendering the last call left.
 */
package typingindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import builders.ValueBox
import kotlin.math.roundToInt

/** A typing indicator made in code: three dots in the colour of its rendering's state. */
open class TypingIndicatorCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /** The rendering shown. */
    @JvmField
    var rendering = TypingIndicatorRendering(ValueBox(29).also { it.value = TypingIndicatorState() })

    private val dots = List(3) { View(context) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Each dot's side is 8 dp in pixels, e.g. 16 px at density 2. The margins are a quarter of
        // that on each side and half of it above and below.
        val size = (8 * resources.displayMetrics.density).roundToInt()
        for (dot in dots) {
            addView(dot, LayoutParams(size, size).apply { setMargins(size / 4, size / 2, size / 4, size / 2) })
        }
        showState()
    }

    /** Replaces the rendering with what [update] makes of it and shows it. */
    fun render(update: (TypingIndicatorRendering) -> TypingIndicatorRendering) {
        rendering = update(rendering)
        showState()
    }

    private fun showState() {
        // Grey is used both when the state is null and when the state has no colour.
        val color = rendering.state?.color ?: Color.GRAY
        for (dot in dots) {
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(color)
            }
        }
    }
}
