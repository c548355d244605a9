package zendesk.conversationkit.android.model;

import model.ContentType;

/** A file: its text, name (alt text), media url and size. */
public final class MessageContent$File extends MessageContent {
    public final String text;
    public final String altText;
    public final String mediaUrl;
    public final long mediaSize;

    public MessageContent$File(String text, String altText, String mediaUrl, long mediaSize) {
        super(ContentType.FILE);
        this.text = text;
        this.altText = altText;
        this.mediaUrl = mediaUrl;
        this.mediaSize = mediaSize;
    }
}
