package zendesk.messaging.android.internal.conversationscreen.messagelog

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.messages.render.RenderAction

/** The conversation screen's message log: a list of its items that keeps to the newest. */
class MessageLogView(context: Context) : FrameLayout(context) {

    @JvmField
    val recyclerView = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows the newest item. */
    fun scrollToEnd() = RenderAction(recyclerView, 3, this).invoke()
}
