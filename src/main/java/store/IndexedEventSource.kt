package store

import app.conversation3.ConversationUpdated
import kit.KitSuccess
import zendesk.conversationkit.android.model.Conversation

/** The events of a PageResultEffect; kind 1 reports the loaded conversation as updated. */
class IndexedEventSource(private val effect: PageResultEffect, private val kind: Int) : (MutableList<Any>) -> Unit {

    override fun invoke(events: MutableList<Any>) {
        val result = effect.result
        if (kind == 1 && result is KitSuccess<*>) {
            events.add(ConversationUpdated(result.value as Conversation))
        }
    }
}
