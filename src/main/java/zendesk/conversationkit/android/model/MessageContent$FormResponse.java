package zendesk.conversationkit.android.model;

import java.util.List;

import model.ContentType;

/** The response to a form: the form message's id (b) and the answered fields (c). */
public final class MessageContent$FormResponse extends MessageContent {

    public final String b;

    public final List<?> c;

    public MessageContent$FormResponse(String b, List<?> c) {
        super(ContentType.FORM_RESPONSE);
        this.b = b;
        this.c = c;
    }
}
