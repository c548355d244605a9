package zendesk.conversationkit.android.model;

import model.MessageAction;

/** A link button: its uri and text. */
public final class MessageAction$Link extends MessageAction {
    public final String uri;
    public final String text;

    public MessageAction$Link(String uri, String text) {
        this.uri = uri;
        this.text = text;
    }
}
