/*
 * Holds a quick reply's id, text and payload, compared by value.
 */
package zendesk.conversationkit.android.model;

import model.MessageAction;

import java.util.Objects;

/** A quick reply: its id, text and payload. */
public final class MessageAction$Reply extends MessageAction {

    public final String id;

    public final String text;

    public final String payload;

    public MessageAction$Reply(String id, String text, String payload) {
        this.id = id;
        this.text = text;
        this.payload = payload;
    }

    @Override
    public boolean equals(Object o) {
        // Two replies are equal when their ids match and their texts and payloads match, with null
        // equal to null. The id is compared directly, so it must be non-null.
        return o instanceof MessageAction$Reply && id.equals(((MessageAction$Reply) o).id)
                && Objects.equals(text, ((MessageAction$Reply) o).text) && Objects.equals(payload, ((MessageAction$Reply) o).payload);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields, so equal replies hash alike.
        return Objects.hash(id, text, payload);
    }
}
