package effects

import data.ConversationRef
import results.Outcome

/** A list loaded for a conversation, registered under a key; a failure stands for an empty list. */
class ListOutcomeEffect(
    id: String,
    @JvmField val key: String,
    @JvmField val outcome: Outcome<List<*>>,
) : ConversationRef(id)
