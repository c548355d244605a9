package app.forms

import app.conversation4.SendFormResponse
import zendesk.messaging.android.internal.conversationscreen.cache.MessagingUIPersistence

/** Transforms of the stored screen state by kind; kind 5 forgets the answers of a form once they are sent. */
class FormsTransform(@JvmField val kind: Int, private val action: SendFormResponse) : (MessagingUIPersistence) -> MessagingUIPersistence {

    override fun invoke(persistence: MessagingUIPersistence) =
        persistence.copy(forms = LinkedHashMap(persistence.forms).apply { remove(action.formEntry.id) })
}
