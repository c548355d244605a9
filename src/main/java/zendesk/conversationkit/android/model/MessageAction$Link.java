package zendesk.conversationkit.android.model;

import model.MessageAction;

/** A link button: its uri (c) and text (d). */
public final class MessageAction$Link extends MessageAction {
    public final String c;
    public final String d;

    public MessageAction$Link(String c, String d) {
        this.c = c;
        this.d = d;
    }
}
