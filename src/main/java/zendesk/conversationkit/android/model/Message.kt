package zendesk.conversationkit.android.model

import model.DeliveryStatus
import java.time.LocalDateTime

/**
 * A message: id, author, status, created, received, seconds before which it was sent
 * (beforeTimestamp), content, metadata, source id, local id and payload.
 */
data class Message(
    @JvmField val id: String,
    @JvmField val author: Author,
    @JvmField val status: DeliveryStatus,
    @JvmField val created: LocalDateTime?,
    @JvmField val received: LocalDateTime,
    @JvmField val beforeTimestamp: Double,
    @JvmField val content: MessageContent,
    @JvmField val metadata: Map<String, Any>?,
    @JvmField val sourceId: String?,
    @JvmField val localId: String,
    @JvmField val payload: String?,
) {

    /** When the message was made: created if known, else received. */
    fun timestamp(): LocalDateTime = created ?: received

    /** Whether the participant's user wrote the message. */
    fun isAuthoredBy(participant: Participant?) = participant != null && author.userId == participant.userId

    companion object {
        /** Copies m; fields 1 to 6 whose bit in mask is clear take the given values. */
        @JvmStatic
        fun copyOf(
            m: Message, author: Author?, status: DeliveryStatus?, created: LocalDateTime?, received: LocalDateTime?, beforeTimestamp: Double?,
            content: MessageContent?, mask: Int,
        ) = m.copy(
            author = if (mask and 2 != 0) m.author else author!!,
            status = if (mask and 4 != 0) m.status else status!!,
            created = if (mask and 8 != 0) m.created else created,
            received = if (mask and 16 != 0) m.received else received!!,
            beforeTimestamp = if (mask and 32 != 0) m.beforeTimestamp else beforeTimestamp!!,
            content = if (mask and 64 != 0) m.content else content!!,
        )
    }
}
