/*
 * Shows a dialog with one text row per item; a click passes that row's index to onItemChosen.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.roundToInt

/** A small dialog listing the attach options; choosing one hands its index to [onItemChosen]. */
class MenuDialog(context: Context, items: List<String>) : Dialog(context) {

    /**
     * Dismisses by default, and each row reads this field when clicked, so a handler set after
     * construction still applies.
     */
    @JvmField
    var onItemChosen: (Int) -> Any? = { dismiss() }

    init {
        // 16 dp in pixels, for example 32 at density 2.0, used on every side.
        val padding = (16 * context.resources.displayMetrics.density).roundToInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            items.forEachIndexed { index, label ->
                addView(TextView(context).apply {
                    text = label
                    setPadding(padding, padding, padding, padding)
                    setOnClickListener { onItemChosen(index) }
                })
            }
        })
    }
}
