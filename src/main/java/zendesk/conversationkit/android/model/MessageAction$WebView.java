package zendesk.conversationkit.android.model;

import model.MessageAction;

/** A button that opens a web view: its uri, text and fallback uri. */
public final class MessageAction$WebView extends MessageAction {
    public final String uri;
    public final String text;
    public final String fallback;

    public MessageAction$WebView(String uri, String text, String fallback) {
        this.uri = uri;
        this.text = text;
        this.fallback = fallback;
    }
}
