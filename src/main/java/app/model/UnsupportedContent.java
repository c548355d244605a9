package app.model;

import model.ContentType;
import zendesk.conversationkit.android.model.MessageContent;

/** Content of a type this SDK cannot show: its type name (a). */
public final class UnsupportedContent extends MessageContent {

    public final String a;

    public UnsupportedContent(String a) {
        super(ContentType.UNSUPPORTED);
        this.a = a;
    }
}
