/*
 * Text content of a message, with an optional payload and actions; the type is fixed to TEXT.
 */
package zendesk.conversationkit.android.model;

import model.MessageAction;

import java.util.List;

import model.ContentType;

/** Text content: the text, its payload and its actions. */
public final class MessageContent$Text extends MessageContent {

    public final String payload;

    public final String text;

    public final List<MessageAction> actions;

    /**
     * The parameter order is text before payload, the opposite of the field order.
     */
    public MessageContent$Text(String text, String payload, List<MessageAction> actions) {
        super(ContentType.TEXT);
        this.payload = payload;
        this.text = text;
        this.actions = actions;
    }
}
