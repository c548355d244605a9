package zendesk.conversationkit.android.model

import model.ContentType
import model.MessageContentBase

/** The content of a message; each kind of content is a subclass. */
abstract class MessageContent(type: ContentType) : MessageContentBase(type)
