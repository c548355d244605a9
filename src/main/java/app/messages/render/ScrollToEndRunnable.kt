package app.messages.render

import androidx.recyclerview.widget.LinearLayoutManager
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView

/** Scrolls the message log to its last item again, once the work queued before it has run. */
class ScrollToEndRunnable(
    private val manager: LinearLayoutManager,
    private val index: Int,
    private val view: MessageLogView,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() = manager.scrollToPosition(index)
}
