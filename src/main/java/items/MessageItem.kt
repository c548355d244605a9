package items

import model.DeliveryStatus
import zendesk.conversationkit.android.model.Message

/**
 * A message in the log: id, author name and avatar (when shown), direction (1 inbound, 2
 * outbound), position in its group (1 standalone, 2 first, 3 inside, 4 last), shape, kind (1 a
 * plain cell, 2 a form), status, the message and its receipt (when shown).
 */
open class MessageItem(
    @JvmField val id: String,
    @JvmField val authorName: String?,
    @JvmField val avatarUrl: String?,
    @JvmField val direction: Int,
    @JvmField val position: Int,
    @JvmField val shape: Int,
    @JvmField val kind: Int,
    @JvmField val status: DeliveryStatus,
    @JvmField val message: Message,
    @JvmField val receipt: MessageReceipt?,
)
