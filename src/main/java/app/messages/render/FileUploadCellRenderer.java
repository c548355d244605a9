/*
 * Produces the rendering for a file-upload message cell from the cell's current rendering. It
 * rebuilds the rendering through a `CellRenderingBuilder`. The state is recoloured by
 * `FileUploadColorRenderer`, and the click action is replaced with a kind 0
 * `AttachmentCheckLambda`. Both helpers are given the same message and upload, so the colours and
 * the tap behaviour follow one delivery status.
 */
package app.messages.render;

import app.builders.cells.CellRenderingBuilder;
import app.cells.image.ImageCellRendering;
import app.cells.image.ImageCellState;
import app.cells.image.ImageCellView;
import app.messages.actions.UriActionHandler;
import items.MessageItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import zendesk.conversationkit.android.model.MessageContent$FileUpload;

public final class FileUploadCellRenderer extends Lambda implements Function1 {
    public final Integer overrideColor;
    public final ImageCellView view;
    public final MessageItem message;
    public final Integer fallbackColor;
    public final MessageContent$FileUpload upload;
    /**
     * This listener receives the message when a FAILED upload is tapped.
     */
    public final Function1 listener;
    public final UriActionHandler actions;

    public FileUploadCellRenderer(Integer overrideColor,
                                  ImageCellView view,
                                  MessageItem message,
                                  Integer fallbackColor,
                                  MessageContent$FileUpload upload,
                                  Function1 listener,
                                  UriActionHandler actions) {
        super(1);
        this.overrideColor = overrideColor;
        this.view = view;
        this.message = message;
        this.fallbackColor = fallbackColor;
        this.upload = upload;
        this.listener = listener;
        this.actions = actions;
    }

    @Override
    public Object invoke(Object input) {
        ImageCellRendering rendering = (ImageCellRendering) input;
        Intrinsics.checkNotNullParameter(rendering, "imageCellRendering");
        CellRenderingBuilder builder = new CellRenderingBuilder(7);
        // The builder starts from the incoming action and state, so any field not overwritten
        // below keeps the existing rendering's value.
        builder.second = rendering.cellAction;
        // The incoming state is captured here because the next step derives the new state from it.
        ImageCellState state = (ImageCellState) (builder.first = rendering.state);
        // Swaps in a state whose colours, uris and flags come from the message direction and
        // status.
        builder.first = (ImageCellState) new FileUploadColorRenderer(this.overrideColor, this.view, this.message, this.fallbackColor, this.upload).invoke(state);
        // Kind 0 routes taps by delivery status, ignoring the tapped string in favour of the
        // upload's uri.
        builder.second = new AttachmentCheckLambda(this.message, this.listener, this.actions, this.upload, 0);
        return new ImageCellRendering(builder);
    }
}
