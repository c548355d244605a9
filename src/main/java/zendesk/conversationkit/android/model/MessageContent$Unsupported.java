package zendesk.conversationkit.android.model;

import model.ContentType;

/** Content of a type this SDK cannot show: its type name (a). */
public final class MessageContent$Unsupported extends MessageContent {

    public final String a;

    public MessageContent$Unsupported(String a) {
        super(ContentType.UNSUPPORTED);
        this.a = a;
    }
}
