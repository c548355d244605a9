/*
 * Keeps a copy-on-write list of the conversation screens that are shown, updated and queried by
 * conversation id.
 */
package tracking

import app.messaging.VisibleScreen
import java.util.concurrent.CopyOnWriteArrayList

/** Tracks which conversation screens are shown. */
class VisibleScreenTracker {

    @JvmField
    val visibleScreens: MutableList<VisibleScreen> = CopyOnWriteArrayList()

    fun setVisible(conversationId: String, shown: Boolean) {
        // Any equal entry is removed before the add, so repeated shows leave at most one entry per
        // id.
        visibleScreens.remove(VisibleScreen(conversationId))
        if (shown) visibleScreens.add(VisibleScreen(conversationId))
    }

    fun isConversationVisible(conversationId: String) = VisibleScreen(conversationId) in visibleScreens
}
