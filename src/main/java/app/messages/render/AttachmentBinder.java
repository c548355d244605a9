/*
 * Turns an attachment into a new FileState. The name and size come from the content, read
 * according to kind, and the bubble shape index comes from the message's position and direction.
 * The FileState passed in is only checked for null; none of its values are used.
 */
package app.messages.render;

import android.net.Uri;
import android.view.View;

import filerender.FileState;
import items.MessageItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import model.ContentModel;
import zendesk.conversationkit.android.model.MessageContent$File;
import zendesk.conversationkit.android.model.MessageContent$FileUpload;
import zendesk.conversationkit.android.model.MessageContent$Image;

/**
 * Fills a file cell state from an attachment: kind 0 a file, 1 a file upload, any other an image
 * (named after its url), with the bubble and text colours and the bubble shape index.
 */
public final class AttachmentBinder extends Lambda implements Function1 {
    public final ContentModel content;
    public final int color;
    public final MessageItem message;
    public final View parent;
    public final int colorOnSurface;
    /**
     * Chooses which content type content is cast to: 0 a file, 1 a file upload, any other value an
     * image. If the kind does not match content's real type, the cast throws ClassCastException.
     */
    public final int kind;

    public AttachmentBinder(ContentModel content, int color, MessageItem message, View parent, int colorOnSurface, int kind) {
        super(1);
        this.content = content;
        this.color = color;
        this.message = message;
        this.parent = parent;
        this.colorOnSurface = colorOnSurface;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object input) {
        Intrinsics.checkNotNullParameter((FileState) input, "state");
        String name;
        long size;
        switch (kind) {
            case 0: {
                MessageContent$File file = (MessageContent$File) content;
                name = file.altText;
                size = file.mediaSize;
                break;
            }
            case 1: {
                MessageContent$FileUpload upload = (MessageContent$FileUpload) content;
                name = upload.name;
                size = upload.size;
                break;
            }
            default: {
                MessageContent$Image image = (MessageContent$Image) content;
                // An image is named after the last segment of its url, so a url ending in
                // /a/photo.png gives photo.png. A url with no path segment is used whole.
                String segment = Uri.parse(image.mediaUrl).getLastPathSegment();
                name = segment != null ? segment : image.mediaUrl;
                size = image.mediaSize;
                break;
            }
        }
        // The shape index depends only on where the message sits and which way it goes, never on
        // the kind of attachment.
        int bubbleShapeIndex = MessageActionUtils.bubbleShapeIndex(message.position, message.direction);
        // A null name, such as a file without altText, becomes an empty string, so the returned
        // state always carries a name.
        return new FileState(name != null ? name : "", size, Integer.valueOf(colorOnSurface), Integer.valueOf(color), bubbleShapeIndex);
    }
}
