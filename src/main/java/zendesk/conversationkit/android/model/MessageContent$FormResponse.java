package zendesk.conversationkit.android.model;

import java.util.List;

import model.ContentType;

/** The response to a form: the form message's id and the answered fields. */
public final class MessageContent$FormResponse extends MessageContent {

    public final String quotedMessageId;

    public final List<?> fields;

    public MessageContent$FormResponse(String quotedMessageId, List<?> fields) {
        super(ContentType.FORM_RESPONSE);
        this.quotedMessageId = quotedMessageId;
        this.fields = fields;
    }
}
