/*
 * Builds the file or image rendering for one message attachment: branch 0 is a downloadable file,
 * branch 1 a file upload, and any other branch an image. Each branch first picks a surface color
 * and a message color from the message direction, its delivery status and the optional overrides.
 * It then copies the incoming rendering into a fresh builder and lets an AttachmentBinder turn the
 * old state into the new one using those colors. Finally it installs a RenderAction as the cell
 * click handler: branch 0 hands the file's media URL to a FileDownloader, branch 1 passes the
 * message to onAction only when its delivery failed, and the image branch passes the image's media
 * URL to onAction.
 */
package app.messages.render;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.conversation.delegates.FileDownloader;
import filerender.FileRendering;
import filerender.FileRenderingBuilder;
import filerender.FileState;
import filerender.FileView;
import items.MessageItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;
import androidx.core.content.ContextCompat;
import model.ContentModel;
import model.DeliveryStatus;

import zendesk.conversationkit.android.model.MessageContent$File;
import zendesk.conversationkit.android.model.MessageContent$FileUpload;
import zendesk.conversationkit.android.model.MessageContent$Image;

/**
 * All inputs are final fields, so repeated calls to invoke() with different renderings always
 * apply the same colors, message and content.
 */
public final class AttachmentRenderer extends Lambda implements Function1 {
    /**
     * Selects the case in invoke(), which casts parentView, content and onAction to that case's
     * types. Branch 0 needs a FileView, a file content and a FileDownloader. Branch 1 needs a
     * FileView and a file upload. Any other value needs a LinearLayout and an image.
     */
    public final int branch;
    public final ViewGroup parentView;
    /**
     * Overrides the surface color; when null, a color resource is used instead.
     */
    public final Integer customColor;
    public final MessageItem message;
    /**
     * Base for the message color in any direction other than 1. When null, a color resource takes
     * its place, and the dimmed case halves the alpha of whichever color is used.
     */
    public final Integer fallbackColor;
    public final ContentModel content;
    public final Function1 onAction;

    /**
     * Takes the branch explicitly, with a FileView parent as branches 0 and 1 expect.
     */
    public AttachmentRenderer(Integer customColor, FileView parentView, MessageItem message, Integer fallbackColor, ContentModel content, Function1 onAction, int branch) {
        super(1);
        this.branch = branch;
        this.customColor = customColor;
        this.parentView = parentView;
        this.message = message;
        this.fallbackColor = fallbackColor;
        this.content = content;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj) {
        // Message color handed to the binder; every path of each branch assigns it before use.
        int color;
        switch (this.branch) {
            case 0:
                Intrinsics.checkNotNullParameter((FileRendering) obj, "fileRendering");
                FileView fileView = (FileView) this.parentView;
                Integer custom = this.customColor;
                // customColor, if set, wins over the resource color; the result goes to the binder
                // as its surface color.
                int colorOnSurface = custom != null ? custom.intValue() : ContextCompat.getColor(fileView.getContext(), 2131099893);
                MessageItem messageItem = this.message;
                int direction = messageItem.direction;
                // Direction 1 always takes its own resource color and ignores fallbackColor.
                if (direction == 1) {
                    color = ContextCompat.getColor(fileView.getContext(), 2131099895);
                } else {
                    Integer fallback = this.fallbackColor;
                    // Only direction 2 with SENT status gets the full-strength fallback; every
                    // other status or direction falls through to the dimmed color below.
                    if (direction == 2 && messageItem.status == DeliveryStatus.SENT) {
                        color = fallback != null ? fallback.intValue() : ContextCompat.getColor(fileView.getContext(), 2131099896);
                    } else {
                        // A missing fallback is resolved before dimming. For example, fallback
                        // 0xFF336699 has alpha 255; 255 × 0.5 = 127.5 rounds to 128, giving
                        // 0x80336699 with the same red, green and blue.
                        if (fallback == null) {
                            fallback = Integer.valueOf(ContextCompat.getColor(fileView.getContext(), 2131099896));
                        }
                        // Same color at half its alpha
                        color = Color.argb(MathKt.roundToInt(Color.alpha(fallback.intValue()) * 0.5f), Color.red(fallback.intValue()), Color.green(fallback.intValue()), Color.blue(fallback.intValue()));
                    }
                }
                // Starts from the incoming rendering's click handler and state, then replaces
                // both, so the binder receives the previous state as its input.
                FileRenderingBuilder builder = new FileRenderingBuilder(0);
                builder.onCellClicked = ((FileRendering) obj).onCellClicked;
                FileState fileState = ((FileRendering) obj).state;
                builder.state = fileState;
                FileDownloader downloader = (FileDownloader) this.onAction;
                // The binder gets both colors, the message, the view and the same branch number,
                // and its result becomes the new state.
                builder.state = (FileState) new AttachmentBinder((MessageContent$File) this.content, color, this.message, fileView, colorOnSurface, 0).invoke(fileState);
                // Clicking the cell hands the file's media URL to the downloader through
                // RenderAction case 0.
                builder.onCellClicked = new RenderAction(downloader, 0, (MessageContent$File) this.content);
                return new FileRendering(builder);
            // Same color rules as case 0, except that a FAILED message in any direction other than
            // 1 takes a separate resource color instead of the dimmed fallback.
            case 1:
                Intrinsics.checkNotNullParameter((FileRendering) obj, "fileRendering");
                FileView uploadView = (FileView) this.parentView;
                Integer uploadCustom = this.customColor;
                int colorOnSurface2 = uploadCustom != null ? uploadCustom.intValue() : ContextCompat.getColor(uploadView.getContext(), 2131099893);
                MessageItem uploadMessage = this.message;
                int uploadDirection = uploadMessage.direction;
                if (uploadDirection == 1) {
                    color = ContextCompat.getColor(uploadView.getContext(), 2131099895);
                } else if (uploadMessage.status == DeliveryStatus.FAILED) {
                    color = ContextCompat.getColor(uploadView.getContext(), 2131099900);
                } else {
                    Integer uploadFallback = this.fallbackColor;
                    if (uploadDirection == 2 && uploadMessage.status == DeliveryStatus.SENT) {
                        color = uploadFallback != null ? uploadFallback.intValue() : ContextCompat.getColor(uploadView.getContext(), 2131099896);
                    } else {
                        if (uploadFallback == null) {
                            uploadFallback = Integer.valueOf(ContextCompat.getColor(uploadView.getContext(), 2131099896));
                        }
                        // Same half-alpha rounding as the file branch, so both dim a given
                        // fallback to the same color.
                        color = Color.argb(MathKt.roundToInt(Color.alpha(uploadFallback.intValue()) * 0.5f), Color.red(uploadFallback.intValue()), Color.green(uploadFallback.intValue()), Color.blue(uploadFallback.intValue()));
                    }
                }
                FileRenderingBuilder uploadBuilder = new FileRenderingBuilder(0);
                uploadBuilder.onCellClicked = ((FileRendering) obj).onCellClicked;
                FileState uploadState = ((FileRendering) obj).state;
                uploadBuilder.state = uploadState;
                AttachmentBinder binder = new AttachmentBinder((MessageContent$FileUpload) this.content, color, this.message, uploadView, colorOnSurface2, 1);
                uploadBuilder.state = (FileState) binder.invoke(uploadState);
                // RenderAction case 1 calls onAction with the message only while its status is
                // FAILED, so clicks on other uploads do nothing.
                uploadBuilder.onCellClicked = new RenderAction(this.message, 1, this.onAction);
                return new FileRendering(uploadBuilder);
            // Any branch other than 0 and 1 lands here, including the 2 set by the image
            // constructor; the parent must be a LinearLayout.
            default:
                Intrinsics.checkNotNullParameter((FileRendering) obj, "fileRendering");
                LinearLayout linearLayout = (LinearLayout) this.parentView;
                Context context = linearLayout.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "parentView.context");
                Integer imageCustom = this.customColor;
                int colorOnSurface3 = imageCustom != null ? imageCustom.intValue() : ContextCompat.getColor(context, 2131099893);
                MessageItem imageMessage = this.message;
                int imageDirection = imageMessage.direction;
                if (imageDirection == 1) {
                    color = ContextCompat.getColor(linearLayout.getContext(), 2131099895);
                } else {
                    Integer imageFallback = this.fallbackColor;
                    if (imageDirection == 2 && imageMessage.status == DeliveryStatus.SENT) {
                        color = imageFallback != null ? imageFallback.intValue() : ContextCompat.getColor(linearLayout.getContext(), 2131099896);
                    } else {
                        if (imageFallback == null) {
                            imageFallback = Integer.valueOf(ContextCompat.getColor(linearLayout.getContext(), 2131099896));
                        }
                        color = Color.argb(MathKt.roundToInt(Color.alpha(imageFallback.intValue()) * 0.5f), Color.red(imageFallback.intValue()), Color.green(imageFallback.intValue()), Color.blue(imageFallback.intValue()));
                    }
                }
                FileRenderingBuilder imageBuilder = new FileRenderingBuilder(0);
                imageBuilder.onCellClicked = ((FileRendering) obj).onCellClicked;
                FileState imageState = ((FileRendering) obj).state;
                imageBuilder.state = imageState;
                imageBuilder.state = (FileState) new AttachmentBinder((MessageContent$Image) this.content, color, this.message, linearLayout, colorOnSurface3, 2).invoke(imageState);
                // RenderAction case 2 passes the image's media URL to onAction when the cell is
                // clicked.
                imageBuilder.onCellClicked = new RenderAction(this.onAction, 2, (MessageContent$Image) this.content);
                return new FileRendering(imageBuilder);
        }
    }

    /**
     * Image-only constructor: it fixes branch at 2, so invoke() takes the default case with a
     * LinearLayout parent.
     */
    public AttachmentRenderer(LinearLayout parentView, Integer customColor, MessageItem message, Integer fallbackColor, MessageContent$Image content, Function1 onAction) {
        super(1);
        this.branch = 2;
        this.parentView = parentView;
        this.customColor = customColor;
        this.message = message;
        this.fallbackColor = fallbackColor;
        this.content = content;
        this.onAction = onAction;
    }
}
