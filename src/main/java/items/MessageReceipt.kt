package items

import model.DeliveryStatus
import java.time.LocalDateTime

/** The receipt under a message: its status, direction, time and whether it animates in. */
data class MessageReceipt(
    @JvmField val status: DeliveryStatus,
    @JvmField val direction: Int,
    @JvmField val time: LocalDateTime,
    @JvmField val animate: Boolean,
)
