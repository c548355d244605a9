/*
 * Produces the rendering for an image message cell from the cell's current rendering. It rebuilds
 * the rendering through a `CellRenderingBuilder`. The state is replaced with the output of
 * `ImageStateUpdater`, which receives the image content, layout, colours and message. The two
 * callbacks are set to a kind 0 `MessageActionLambda`, which forwards a tapped uri only for SENT
 * messages, and a kind 0 `UriSourceLambda`, which forwards a uri with its source. Both callbacks
 * share the same `UriActionHandler`.
 */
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

public final class ImageCellRenderer extends Lambda implements Function1 {

    /**
     * These fields, apart from `actions`, are passed unchanged to `ImageStateUpdater` on every
     * call.
     */
    public final MessageContent$Image image;
    public final LinearLayout layout;
    public final MessageItem message;
    public final ImageCellView host;
    public final int textColor;
    public final int backgroundColor;
    public final Integer actionColor;
    public final Integer actionTextColor;
    public final UriActionHandler actions;

    public ImageCellRenderer(MessageContent$Image image,
                             LinearLayout layout,
                             MessageItem message,
                             ImageCellView host,
                             int textColor,
                             int backgroundColor,
                             Integer actionColor,
                             Integer actionTextColor,
                             UriActionHandler actions) {
        super(1);
        this.image = image;
        this.layout = layout;
        this.message = message;
        this.host = host;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.actionColor = actionColor;
        this.actionTextColor = actionTextColor;
        this.actions = actions;
    }

    @Override
    public Object invoke(Object input) {
        ImageCellRendering rendering = (ImageCellRendering) input;
        Intrinsics.checkNotNullParameter(rendering, "imageCellRendering");
        CellRenderingBuilder builder = new CellRenderingBuilder(7);
        // The builder starts from the incoming action and state, so any field not replaced below
        // keeps its existing value.
        builder.second = rendering.cellAction;
        // The incoming state is captured here because the updater derives the new state from it.
        ImageCellState state = (ImageCellState) (builder.first = rendering.state);
        builder.first = (ImageCellState) new ImageStateUpdater(this.image, this.layout, this.message, this.host, this.textColor, this.backgroundColor, this.actionColor, this.actionTextColor).invoke(state);
        UriActionHandler actions = this.actions;
        // The constructor order is (argument, kind, receiver), so the message becomes the argument
        // and the handler the receiver.
        builder.second = new MessageActionLambda(this.message, 0, actions);
        // The two-argument callback forwards both a uri and its source to the same handler.
        builder.third = new UriSourceLambda(actions, 0);
        return new ImageCellRendering(builder);
    }
}
