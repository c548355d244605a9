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
    public final Integer border;
    public final Integer tint;
    public final MessageContent$Image image;
    public final LinearLayout layout;
    public final MessageItem message;
    public final ImageCellView host;
    public final int minWidth;
    public final int minHeight;

    public ImageStateUpdater(MessageContent$Image messageContent$Image, LinearLayout linearLayout, MessageItem messageItem, ImageCellView imageCellView, int i, int i2, Integer num, Integer num2) {
        super(1);
        this.image = messageContent$Image;
        this.layout = linearLayout;
        this.message = messageItem;
        this.host = imageCellView;
        this.minWidth = i;
        this.minHeight = i2;
        this.tint = num;
        this.border = num2;
    }

    /**
     * Returns a copy of the given state with the image, message actions, sizes and colors filled
     * in. The incoming state is not changed here.
     */
    @Override
    public final Object invoke(Object obj) {
        ImageCellState state = (ImageCellState) obj;
        Intrinsics.checkNotNullParameter(state, "state");
        MessageContent$Image image = this.image;
        Uri parse = Uri.parse(image.mediaUrl);
        String str2 = image.localUri;
        // c is always parsed. d is optional, and null leaves the second URI null.
        Uri parse2 = str2 != null ? Uri.parse(str2) : null;
        // The text comes from the layout's context. The message actions use the host's context.
        String string = this.layout.getContext().getString(2131820716);
        int iIndexOfStatusIcon = MessageActionUtils.statusIconIndex(this.message.position, this.message.direction);
        Context context = this.host.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return ImageCellState.copy(state, parse, parse2, image.mediaType, image.text, false, false, MessageActionUtils.messageActions(this.message, context), Integer.valueOf(this.minWidth), Integer.valueOf(this.minHeight), this.tint, this.border, string, iIndexOfStatusIcon, 48);
    }
}
