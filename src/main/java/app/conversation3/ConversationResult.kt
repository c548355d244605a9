package app.conversation3

import kit.KitResult

/** The result of a conversation kit operation. */
typealias ConversationResult = KitResult<Any?>
