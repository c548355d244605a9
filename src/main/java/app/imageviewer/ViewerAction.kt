package app.imageviewer

import screens.ScreenNavigator
import app.conversation.ConversationHub
import app.conversation.delegates.LoadMoreHolder

/**
 * A click action by kind: 8 closes the image viewer through the navigator of a screen hub (kind 15,
 * in quinary); 9 runs a load-more holder's retry callback.
 */
class ViewerAction(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Unit {

    override fun invoke() {
        if (kind == 8) {
            ((target as ConversationHub).quinary as ScreenNavigator).close()
        } else {
            (target as LoadMoreHolder).callback?.invoke()
        }
    }
}
