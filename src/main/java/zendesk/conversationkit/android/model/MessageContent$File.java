package zendesk.conversationkit.android.model;

import model.ContentType;

/** A file: its text (b), name (c), media url (d) and size (f). */
public final class MessageContent$File extends MessageContent {
    public final String b;
    public final String c;
    public final String d;
    public final long f;

    public MessageContent$File(String b, String c, String d, long f) {
        super(ContentType.FILE);
        this.b = b;
        this.c = c;
        this.d = d;
        this.f = f;
    }
}
