package rendering

import items.MessageReceipt
import timefmt.TimestampFormatter
import widget.ActivityReference
import zendesk.conversationkit.android.model.Message

/** Builds what the message cells render, for an activity and its time formats. */
class CellRenderingBuilder(@JvmField val activity: ActivityReference? = null, @JvmField val formatter: TimestampFormatter? = null) {

    fun buildReceipt(message: Message, direction: Int, animate: Boolean) =
        MessageReceipt(message.status, direction, message.timestamp(), animate)
}
