/*
 * Derives the visual state of a file-upload cell from the message direction, its delivery status
 * and two optional caller colours. It computes a fill colour and a base colour, where resource
 * colours stand in for absent overrides and alpha is halved for states other than a settled send.
 * It then copies the incoming `ImageCellState` with both colours, the parsed upload uri, the mime
 * type, failed and pending flags, and a bubble shape index.
 */
package app.messages.render;

import android.graphics.Color;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import app.cells.image.ImageCellState;
import app.cells.image.ImageCellView;
import items.MessageItem;
import model.DeliveryStatus;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

import zendesk.conversationkit.android.model.MessageContent$FileUpload;

public final class FileUploadColorRenderer extends Lambda implements Function1 {
    /**
     * When non-null, this colour replaces the resource default as the starting base colour for
     * directions other than 1.
     */
    public final Integer overrideColor;
    public final ImageCellView view;
    public final MessageItem message;
    /**
     * When non-null, this colour replaces the resource default as the fill for directions other
     * than 1.
     */
    public final Integer fallbackColor;
    public final MessageContent$FileUpload upload;

    public FileUploadColorRenderer(Integer overrideColor,
                                   ImageCellView view,
                                   MessageItem message,
                                   Integer fallbackColor,
                                   MessageContent$FileUpload upload) {
        super(1);
        this.overrideColor = overrideColor;
        this.view = view;
        this.message = message;
        this.fallbackColor = fallbackColor;
        this.upload = upload;
    }

    @Override
    public Object invoke(Object input) {
        ImageCellState state = (ImageCellState) input;
        Intrinsics.checkNotNullParameter(state, "state");
        Integer overrideColor = this.overrideColor;
        int baseColor;
        if (overrideColor != null) {
            baseColor = overrideColor.intValue();
        } else {
            baseColor = ContextCompat.getColor(view.getContext(), 2131099893);
        }
        MessageItem message = this.message;
        int direction = message.direction;
        DeliveryStatus status = message.status;
        int fillColor;
        // Direction 1 always uses a fixed resource fill. Direction 2 with SENT status uses the
        // full-strength fallback. Every other combination uses the fallback with half its alpha.
        if (direction == 1) {
            fillColor = ContextCompat.getColor(view.getContext(), 2131099895);
        } else {
            Integer fallbackColor = this.fallbackColor;
            if (direction == 2 && status == DeliveryStatus.SENT) {
                fillColor = fallbackColor != null ? fallbackColor.intValue() : ContextCompat.getColor(view.getContext(), 2131099896);
            } else {
                int fallbackValue;
                if (fallbackColor != null) {
                    fallbackValue = fallbackColor.intValue();
                } else {
                    fallbackValue = ContextCompat.getColor(view.getContext(), 2131099896);
                }
                // Only alpha is scaled and RGB is kept: an alpha of 255 gives 127.5, which
                // `roundToInt` turns into 128.
                fillColor = Color.argb(MathKt.roundToInt(Color.alpha(fallbackValue) * 0.5f), Color.red(fallbackValue), Color.green(fallbackValue), Color.blue(fallbackValue));
            }
        }
        // Direction 1 takes a resource colour outright, so the override colour and the status have
        // no effect on it.
        if (direction == 1) {
            baseColor = ContextCompat.getColor(view.getContext(), 2131099894);
        } else {
            // PENDING halves the base colour's alpha, SENT keeps it as is, and FAILED uses a
            // half-alpha resource colour; a null status throws `NullPointerException` on the
            // switch.
            switch (status) {
                case PENDING:
                    baseColor = Color.argb(MathKt.roundToInt(Color.alpha(baseColor) * 0.5f), Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
                    break;
                case SENT:
                    break;
                case FAILED: {
                    int failedColor = ContextCompat.getColor(view.getContext(), 2131099887);
                    baseColor = Color.argb(MathKt.roundToInt(Color.alpha(failedColor) * 0.5f), Color.red(failedColor), Color.green(failedColor), Color.blue(failedColor));
                    break;
                }
                // Any status outside these three ends rendering with
                // `NoWhenBranchMatchedException` rather than picking a colour.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        MessageContent$FileUpload upload = this.upload;
        String url = upload.uri;
        // The same upload string is parsed twice, giving the copied state two `Uri` values built
        // from one source.
        Uri uri = Uri.parse(url);
        Uri localUri = Uri.parse(url);
        // Both flags come from the same status read above, so at most one of them is true.
        boolean failed = status == DeliveryStatus.FAILED;
        boolean pending = status == DeliveryStatus.PENDING;
        // The shape index depends only on the message position and direction, not on status.
        int bubbleShapeIndex = MessageActionUtils.bubbleShapeIndex(message.position, direction);
        return ImageCellState.copy(state, uri, localUri, upload.mimeType, null, failed, pending, null, fillColor, baseColor, null, null, null, bubbleShapeIndex, 3656);
    }
}
