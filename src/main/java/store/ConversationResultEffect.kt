package store

import kit.KitResult

/** A conversation was created or joined; refresh asks for it to be loaded again. */
data class ConversationResultEffect(@JvmField val result: KitResult<*>, @JvmField val refresh: Boolean) : Effect()
