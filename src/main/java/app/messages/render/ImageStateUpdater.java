/*
 * Produces an updated image cell state for a message image. It parses the media URL and the
 * optional local URI, loads a label string, and derives the bubble shape index and the message
 * actions from the message. It then copies the given state with those values and the stored
 * colors. The layout serves only as the context for loading the label, while the host view
 * supplies the context for the actions.
 */
package app.messages.render;

import android.content.Context;
import android.net.Uri;
import android.widget.LinearLayout;

import app.cells.image.ImageCellView;
import app.cells.image.ImageCellState;
import items.MessageItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import zendesk.conversationkit.android.model.MessageContent$Image;

public final class ImageStateUpdater extends Lambda implements Function1 {
    public final Integer actionTextColor;
    public final Integer actionColor;
    public final MessageContent$Image image;
    public final LinearLayout layout;
    public final MessageItem message;
    public final ImageCellView host;
    public final int textColor;
    public final int backgroundColor;

    public ImageStateUpdater(MessageContent$Image image, LinearLayout layout, MessageItem message, ImageCellView host, int textColor, int backgroundColor, Integer actionColor, Integer actionTextColor) {
        super(1);
        this.image = image;
        this.layout = layout;
        this.message = message;
        this.host = host;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.actionColor = actionColor;
        this.actionTextColor = actionTextColor;
    }

    @Override
    public final Object invoke(Object obj) {
        ImageCellState state = (ImageCellState) obj;
        Intrinsics.checkNotNullParameter(state, "state");
        MessageContent$Image image = this.image;
        Uri uri = Uri.parse(image.mediaUrl);
        String localUrl = image.localUri;
        // A null localUri stays null rather than being parsed.
        Uri localUri = localUrl != null ? Uri.parse(localUrl) : null;
        String label = this.layout.getContext().getString(2131820716);
        // The bubble shape depends only on the message's position and direction.
        int bubbleShapeIndex = MessageActionUtils.bubbleShapeIndex(this.message.position, this.message.direction);
        Context context = this.host.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Both boolean flags are set to false on every update, and the two action colors pass
        // through as given, null included.
        return ImageCellState.copy(state, uri, localUri, image.mediaType, image.text, false, false, MessageActionUtils.messageActions(this.message, context), Integer.valueOf(this.textColor), Integer.valueOf(this.backgroundColor), this.actionColor, this.actionTextColor, label, bubbleShapeIndex, 48);
    }
}
