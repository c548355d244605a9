/*
 * Image content of a message, with text, remote media url, local uri, media type, byte size and
 * actions.
 */
package zendesk.conversationkit.android.model;

import model.MessageAction;

import java.util.List;

import model.ContentType;

/** An image: its text, media url, local uri, media type, size and actions. */
public final class MessageContent$Image extends MessageContent {
    public final String text;
    public final String mediaUrl;
    public final String localUri;
    public final String mediaType;
    public final long mediaSize;
    public final List<MessageAction> actions;

    public MessageContent$Image(String text, String mediaUrl, String localUri, String mediaType, long mediaSize, List<MessageAction> actions) {
        // The content type is fixed to IMAGE whatever the arguments, and nothing here checks that
        // mediaType names an image type.
        super(ContentType.IMAGE);
        this.text = text;
        this.mediaUrl = mediaUrl;
        this.localUri = localUri;
        this.mediaType = mediaType;
        this.mediaSize = mediaSize;
        this.actions = actions;
    }
}
