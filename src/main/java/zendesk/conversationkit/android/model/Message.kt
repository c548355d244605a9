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
) {

    /** The content, under the name the message cells read. */
    @JvmField
    val content: MessageContent = g

    /** When the message was made: created if known, else received. */
    fun b(): LocalDateTime = d ?: e

    /** Whether the participant's user wrote the message. */
    fun c(participant: Participant?) = participant != null && b.a == participant.a

    companion object {
        /** Copies m; fields 1 to 6 whose bit in mask is clear take the given values. */
        @JvmStatic
        fun a(
            m: Message, b: Author?, c: DeliveryStatus?, d: LocalDateTime?, e: LocalDateTime?, f: Double?,
            g: MessageContent?, mask: Int,
        ) = m.copy(
            b = if (mask and 2 != 0) m.b else b!!,
            c = if (mask and 4 != 0) m.c else c!!,
            d = if (mask and 8 != 0) m.d else d,
            e = if (mask and 16 != 0) m.e else e!!,
            f = if (mask and 32 != 0) m.f else f!!,
            g = if (mask and 64 != 0) m.g else g!!,
        )
    }
}
