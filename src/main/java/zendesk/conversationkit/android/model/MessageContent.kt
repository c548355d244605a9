package zendesk.conversationkit.android.model

import model.ContentType
import model.MessageContentBase

/** The content of a message; each kind of content is a subclass. */
abstract class MessageContent(type: ContentType) : MessageContentBase(type) {

    /** The Kotlin callers' constructors of the kinds of content. */
    companion object {
        fun Text(text: String) = `MessageContent$Text`(text, null, null)

        fun FormResponse(quotedMessageId: String, fields: List<*>) = `MessageContent$FormResponse`(quotedMessageId, fields)

        fun FileUpload(size: Long, uri: String, name: String, mimeType: String) = `MessageContent$FileUpload`(size, uri, name, mimeType)
    }
}
