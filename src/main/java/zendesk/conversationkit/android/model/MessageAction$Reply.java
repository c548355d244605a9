package zendesk.conversationkit.android.model;

import model.MessageAction;

import java.util.Objects;

/** A quick reply: its id (a), text (b) and payload (c). */
public final class MessageAction$Reply extends MessageAction {

    public final String a;

    public final String b;

    public final String c;

    public MessageAction$Reply(String a, String b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MessageAction$Reply && a.equals(((MessageAction$Reply) o).a)
                && Objects.equals(b, ((MessageAction$Reply) o).b) && Objects.equals(c, ((MessageAction$Reply) o).c);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c);
    }
}
