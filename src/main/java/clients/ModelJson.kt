/*
 * Turns the backend's decoded JSON, untyped maps and lists, into the model from the top down: a
 * user holds conversations, a conversation holds messages, and a message holds content whose
 * actions and form fields have their own readers. messageJson and fieldJson go the other way for
 * an outgoing message. A required key that is missing or of the wrong type fails its cast and
 * throws, while optional keys fall back to null, false, 0, an empty list or an empty string.
 */
package clients

import app.forms.FormContent
import app.model.FormField
import model.DeliveryStatus
import util.Conversions
import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.`Field$Email`
import zendesk.conversationkit.android.model.`Field$Select`
import zendesk.conversationkit.android.model.`Field$Text`
import zendesk.conversationkit.android.model.FieldOption
import zendesk.conversationkit.android.model.Message
import model.MessageAction
import zendesk.conversationkit.android.model.`MessageAction$Link`
import zendesk.conversationkit.android.model.`MessageAction$Reply`
import zendesk.conversationkit.android.model.`MessageAction$WebView`
import zendesk.conversationkit.android.model.`MessageContent$File`
import zendesk.conversationkit.android.model.`MessageContent$FormResponse`
import zendesk.conversationkit.android.model.`MessageContent$Image`
import zendesk.conversationkit.android.model.`MessageContent$Text`
import app.model.UnsupportedContent
import zendesk.conversationkit.android.model.Participant
import zendesk.conversationkit.android.model.RealtimeSettings
import zendesk.conversationkit.android.model.User
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/** The backend's JSON (maps and lists) read as the model, and messages written as JSON. */
object ModelJson {

    /**
     * Unchecked: a null receiver throws, but the map's values are not checked here, so a value of
     * the wrong type fails only at the later cast of its key.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Any?.map() = this as Map<String, Any?>

    /**
     * An absent (null) array reads as an empty list; a value that is present but not a list still
     * throws.
     */
    private fun Any?.list() = (this as List<*>?).orEmpty()

    /**
     * Any Number is taken as epoch milliseconds, truncated to a long and shown in the device's
     * default zone, so 1500.7 becomes 1.5 s past the epoch; null throws.
     */
    private fun time(millis: Any?): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli((millis as Number).toLong()), ZoneId.systemDefault())

    fun user(json: Any?): User {
        val map = json.map()
        val realtime = map["realtime"]?.map()
        // Realtime settings exist only when the key is present; enabled is true only for a literal
        // true, and serverUrl is then required.
        return User(
            map["id"] as String, map["locale"] as String?, map["conversations"].list().map(::conversation),
            realtime?.let { RealtimeSettings(it["enabled"] == true, it["serverUrl"] as String) }, map["sessionToken"] as String?,
        )
    }

    fun conversation(json: Any?): Conversation {
        val map = json.map()
        // isDefault and hasPrevious are true only for a literal true, so a missing key or the
        // string "true" reads as false.
        return Conversation(
            map["id"] as String, map["isDefault"] == true, map["messages"].list().map(::message),
            (map["participant"] as String?)?.let(::Participant), map["hasPrevious"] == true,
        )
    }

    fun message(json: Any?): Message {
        val map = json.map()
        val author = map["author"].map()
        // A missing or unknown type gives UnsupportedContent carrying that type or null. Actions
        // are null when their key is absent, not an empty list. Without altText, a mediaUrl with
        // no slash is used whole as the name.
        val content = when (map["type"]) {
            "text" -> `MessageContent$Text`(map["text"] as String, map["payload"] as String?, map["actions"]?.list()?.map(::action))
            "form" -> FormContent(map["fields"].list().map(::field))
            "form_response" -> `MessageContent$FormResponse`(map["quotedMessageId"] as String?, map["fields"].list().map(::field))
            "image" -> `MessageContent$Image`(map["text"] as String?, map["mediaUrl"] as String, null, map["mediaType"] as String?,
                (map["mediaSize"] as Number?)?.toLong() ?: 0L, map["actions"]?.list()?.map(::action))
            // A file without its name (altText) goes by the last segment of its URL.
            "file" -> `MessageContent$File`(map["text"] as String?, map["altText"] as String? ?: (map["mediaUrl"] as String).substringAfterLast('/'), map["mediaUrl"] as String,
                (map["mediaSize"] as Number?)?.toLong() ?: 0L)
            else -> UnsupportedContent(map["type"] as String?)
        }
        // received is required and used twice: as the local time, and, converted back to epoch
        // milliseconds and divided by 1000.0, as seconds with a fraction, so 1500 ms gives 1.5.
        val received = time(map["received"])
        // status defaults to SENT when absent, and an unknown name throws from valueOf; a null
        // metadata value throws on !!; localId falls back to the message id.
        return Message(
            map["id"] as String, Author(author["userId"] as String, author["type"] as String?, author["name"] as String?, author["avatarUrl"] as String?),
            DeliveryStatus.valueOf(map["status"] as String? ?: "SENT"), map["created"]?.let(::time), received,
            Conversions.toEpochMillis(received) / 1000.0, content, map["metadata"]?.map()?.mapValues { it.value!! },
            map["sourceId"] as String?, map["localId"] as String? ?: map["id"] as String, map["payload"] as String?,
        )
    }

    private fun action(json: Any?): MessageAction {
        val map = json.map()
        // Every type other than link and webview, a missing one included, is read as a reply and
        // needs an id.
        return when (map["type"]) {
            "link" -> `MessageAction$Link`(map["uri"] as String, map["text"] as String?)
            "webview" -> `MessageAction$WebView`(map["uri"] as String, map["text"] as String?, map["fallback"] as String?)
            else -> `MessageAction$Reply`(map["id"] as String, map["text"] as String?, map["payload"] as String?)
        }
    }

    /** A form's field: its name, and the text or email typed, or the options (to choose from, or chosen). */
    private fun field(json: Any?): FormField {
        val map = json.map()
        val name = map["name"] as String
        // Only email and select are named; any other type, or none, is a text field, and a missing
        // email or text becomes an empty string.
        return when (map["type"]) {
            "email" -> `Field$Email`(name, map["email"] as String? ?: "")
            "select" -> `Field$Select`(name, map["options"].list().map { it.map().let { o -> FieldOption(o["value"] as String, o["label"] as String?) } })
            else -> `Field$Text`(name, map["text"] as String? ?: "")
        }
    }

    /**
     * Mirrors field(): anything that is neither an email nor a select field is cast to a text
     * field, so any other type throws ClassCastException.
     */
    private fun fieldJson(field: Any?): Map<String, Any?> = when (field) {
        is `Field$Email` -> mapOf("type" to "email", "name" to field.name, "email" to field.email)
        is `Field$Select` -> mapOf("type" to "select", "name" to field.name, "options" to field.options.map { mapOf("value" to it.value, "label" to it.label) })
        else -> mapOf("type" to "text", "name" to (field as `Field$Text`).name, "text" to field.text)
    }

    /** The JSON that sends a message. */
    fun messageJson(message: Message): Map<String, Any?> {
        val content = message.content
        // The common keys come first, with null values kept in the map; text and quotedMessageId
        // are null unless the content is of that kind. Type-specific keys are then added for
        // images, files and form responses, and any other content adds none.
        return mapOf(
            "localId" to message.localId, "type" to content.type.name.lowercase(),
            "text" to (content as? `MessageContent$Text`)?.text, "metadata" to message.metadata, "payload" to message.payload,
            "quotedMessageId" to (content as? `MessageContent$FormResponse`)?.quotedMessageId,
        ) + when (content) {
            is `MessageContent$Image` -> mapOf("mediaUrl" to content.mediaUrl, "mediaType" to content.mediaType, "mediaSize" to content.mediaSize)
            is `MessageContent$File` -> mapOf("mediaUrl" to content.mediaUrl, "altText" to content.altText, "mediaSize" to content.mediaSize)
            is `MessageContent$FormResponse` -> mapOf("fields" to content.fields.map(::fieldJson))
            else -> emptyMap()
        }
    }
}
