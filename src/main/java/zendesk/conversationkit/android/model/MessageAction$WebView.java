package zendesk.conversationkit.android.model;

import model.MessageAction;

/** A button that opens a web view: its uri (c), text (d) and fallback uri (e). */
public final class MessageAction$WebView extends MessageAction {
    public final String c;
    public final String d;
    public final String e;

    public MessageAction$WebView(String c, String d, String e) {
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
