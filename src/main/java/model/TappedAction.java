package model;

/** A postback action that the user tapped in a conversation: its id, text and payload. */
public final class TappedAction {

    public final String conversationId;

    public final String actionId;

    public final String text;

    public final String payload;

    public TappedAction(String conversationId, String actionId, String text, String payload) {
        this.conversationId = conversationId;
        this.actionId = actionId;
        this.text = text;
        this.payload = payload;
    }
}
