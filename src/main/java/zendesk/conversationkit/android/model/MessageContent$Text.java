package zendesk.conversationkit.android.model;

import model.MessageAction;

import java.util.List;

import model.ContentType;

/** Text content: the text (b), its payload (a) and its actions (c). */
public final class MessageContent$Text extends MessageContent {

    public final String a;

    public final String b;

    public final List<MessageAction> c;

    public MessageContent$Text(String b, String a, List<MessageAction> c) {
        super(ContentType.TEXT);
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
