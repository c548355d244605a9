package zendesk.conversationkit.android.model;

import model.MessageAction;

import java.util.List;

import model.ContentType;

/** An image: its text (b), media url (c), local uri (d), media type (e), size (f) and actions (g). */
public final class MessageContent$Image extends MessageContent {
    public final String b;
    public final String c;
    public final String d;
    public final String e;
    public final long f;
    public final List<MessageAction> g;

    public MessageContent$Image(String b, String c, String d, String e, long f, List<MessageAction> g) {
        super(ContentType.IMAGE);
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
