package rendering

import items.MessageReceipt
import zendesk.conversationkit.android.model.Message

/** Builds what the message cells render. */
class CellRenderingBuilder {

    fun buildReceipt(message: Message, direction: Int, animate: Boolean) =
        MessageReceipt(message.c, direction, message.b(), animate)
}
