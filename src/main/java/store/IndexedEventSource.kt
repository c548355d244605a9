package store

import app.conversation3.ConversationUpdated
import kit.KitSuccess
import zendesk.conversationkit.android.model.Conversation

/** The events of a PageResultEffect; kind 1 reports the loaded or changed conversation as updated. */
class IndexedEventSource(private val effect: PageResultEffect, private val kind: Int) : (MutableList<Any>) -> Unit {

    override fun invoke(events: MutableList<Any>) {
        val result = effect.result
        val conversation = effect.conversation ?: (result as? KitSuccess<*>)?.value as? Conversation
        if (kind == 1 && conversation != null) {
            events.add(ConversationUpdated(conversation))
        }
    }
}
