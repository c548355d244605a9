package app.model;

import model.ContentType;
import zendesk.conversationkit.android.model.MessageContent;

/** Content of a type this SDK cannot show: its type name. */
public final class UnsupportedContent extends MessageContent {

    public final String typeName;

    public UnsupportedContent(String typeName) {
        super(ContentType.UNSUPPORTED);
        this.typeName = typeName;
    }
}
