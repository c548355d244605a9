package zendesk.conversationkit.android.model

import model.DeliveryStatus
import java.time.LocalDateTime

/**
 * A message: id (a), author (b), status (c), created (d), received (e), seconds before which it
 * was sent (f), content (g), metadata (h), source id (i), local id (j) and payload (k).
 */
data class Message(
    @JvmField val a: String,
    @JvmField val b: Author,
    @JvmField val c: DeliveryStatus,
    @JvmField val d: LocalDateTime?,
    @JvmField val e: LocalDateTime,
    @JvmField val f: Double,
    @JvmField val g: MessageContent,
    @JvmField val h: Map<String, Any>?,
    @JvmField val i: String?,
    @JvmField val j: String,
    @JvmField val k: String?,
)
