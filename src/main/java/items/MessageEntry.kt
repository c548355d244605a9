package items

import model.DeliveryStatus
import zendesk.conversationkit.android.model.Message

/** The message log's name for the MessageItem that it builds. */
class MessageEntry(
    id: String, authorName: String?, avatarUrl: String?, direction: Int, position: Int, shape: Int, kind: Int,
    status: DeliveryStatus, message: Message, receipt: MessageReceipt?,
) : MessageItem(id, authorName, avatarUrl, direction, position, shape, kind, status, message, receipt)
