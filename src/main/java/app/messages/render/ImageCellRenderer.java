package app.messages.render;

import android.widget.LinearLayout;

import app.builders.cells.CellRenderingBuilder;
import app.cells.image.ImageCellRendering;
import app.cells.image.ImageCellState;
import app.cells.image.ImageCellView;
import app.messages.actions.UriActionHandler;
import items.MessageItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import zendesk.conversationkit.android.model.MessageContent$Image;

/**
 * Rebuilds an image cell rendering. The state goes through ImageStateUpdater with the captured
 * sizes and colours, and both click callbacks are replaced.
 */
public final class ImageCellRenderer extends Lambda implements Function1 {

    public final MessageContent$Image image;
    public final LinearLayout layout;
    public final MessageItem message;
    public final ImageCellView imageState;
    public final int maxWidth;
    public final int maxHeight;
    public final Integer cornerRadius;
    public final Integer tint;
    public final UriActionHandler actions;

    public ImageCellRenderer(MessageContent$Image image,
                             LinearLayout layout,
                             MessageItem message,
                             ImageCellView imageState,
                             int maxWidth,
                             int maxHeight,
                             Integer cornerRadius,
                             Integer tint,
                             UriActionHandler actions) {
        super(1);
        this.image = image;
        this.layout = layout;
        this.message = message;
        this.imageState = imageState;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.cornerRadius = cornerRadius;
        this.tint = tint;
        this.actions = actions;
    }

    @Override
    public Object invoke(Object input) {
        ImageCellRendering rendering = (ImageCellRendering) input;
        Intrinsics.checkNotNullParameter(rendering, "imageCellRendering");
        CellRenderingBuilder builder = new CellRenderingBuilder(7);
        builder.second = rendering.cellAction;
        // The incoming state is the updater's input. builder.first is overwritten with the
        // updater's result below.
        ImageCellState state = (ImageCellState) (builder.first = rendering.state);
        MessageContent$Image image = this.image;
        ImageCellView imageState = this.imageState;
        Integer cornerRadius = this.cornerRadius;
        Integer tint = this.tint;
        LinearLayout layout = this.layout;
        MessageItem message = this.message;
        int maxWidth = this.maxWidth;
        int maxHeight = this.maxHeight;
        builder.first = (ImageCellState) new ImageStateUpdater(image, layout, message, imageState, maxWidth, maxHeight, cornerRadius, tint).invoke(state);
        MessageItem messageForAction = this.message;
        UriActionHandler actions = this.actions;
        // Kind 0 opens the URI only while the message is SENT. builder.third hands the uri and
        // source to applyActionType through the same handler.
        builder.second = new MessageActionLambda(messageForAction, 0, actions);
        builder.third = new UriSourceLambda(actions, 0);
        return new ImageCellRendering(builder);
    }
}
