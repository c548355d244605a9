/*
 * Produces a complete TextCellState from a message item, ignoring the incoming state apart from a
 * null check. The text comes from text content, or is empty otherwise. Background and text colors
 * depend on direction and delivery status. The actions come from MessageActionUtils.messageActions
 * and the bubble from bubbleDrawable, while both accent colors pass through unchanged.
 */
package app.messages.render;

import android.content.Context;
import android.graphics.Color;

import compat.ContextColorResolver;
import failure.UnreachableBranchException;
import kotlin.jvm.functions.Function1;
import items.MessageItem;
import kotlin.math.MathKt;
import model.ContentModel;
import model.DeliveryStatus;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import textcell.TextCellState;
import zendesk.conversationkit.android.model.MessageContent$Text;
import zendesk.ui.android.conversation.textcell.TextCellView;

/**
 * Fills a text cell state with the item's text, colors, action buttons and bubble background.
 */
public final class TextCellStateMapper extends Lambda implements Function1 {

    public final MessageItem item;
    public final TextCellView view;
    public final Integer defaultBackgroundColor;
    public final int defaultTextColor;
    public final Integer accentColor;
    public final Integer secondaryAccentColor;

    public TextCellStateMapper(MessageItem item, TextCellView view, Integer defaultBackgroundColor, int defaultTextColor, Integer accentColor, Integer secondaryAccentColor) {
        super(1);
        this.item = item;
        this.view = view;
        this.defaultBackgroundColor = defaultBackgroundColor;
        this.defaultTextColor = defaultTextColor;
        this.accentColor = accentColor;
        this.secondaryAccentColor = secondaryAccentColor;
    }

    @Override
    public Object invoke(Object obj) {
        MessageContent$Text textContent;
        TextCellState cellState = (TextCellState) obj;
        Intrinsics.checkNotNullParameter(cellState, "state");
        ContentModel content = this.item.message.content;
        if (content instanceof MessageContent$Text) {
            textContent = (MessageContent$Text) content;
        } else {
            textContent = null;
        }
        // Non-text content, such as an image, gets an empty string rather than null.
        String messageText = textContent != null ? textContent.text : null;
        if (messageText == null) {
            messageText = "";
        }
        int direction = this.item.direction;
        int backgroundColor;
        // Direction 1 always uses one resource color. For the other direction, a FAILED status
        // takes its own color before the optional default background is considered.
        if (direction == 1) {
            backgroundColor = ContextColorResolver.getColor(this.view.getContext(), 2131099895);
        } else if (this.item.status == DeliveryStatus.FAILED) {
            backgroundColor = ContextColorResolver.getColor(this.view.getContext(), 2131099900);
        } else {
            Integer defaultColor = this.defaultBackgroundColor;
            backgroundColor = defaultColor != null ? defaultColor.intValue() : ContextColorResolver.getColor(this.view.getContext(), 2131099896);
        }
        int textColor;
        if (direction == 1) {
            textColor = ContextColorResolver.getColor(this.view.getContext(), 2131099894);
        } else {
            // Switches on the status ordinal: 1 keeps the given text color, 0 halves its alpha
            // (200 becomes 100), 2 uses a resource color, and any further ordinal throws
            // UnreachableBranchException.
            switch (this.item.status.ordinal()) {
                case 1:
                    textColor = this.defaultTextColor;
                    break;
                case 0:
                    // half transparent while the message is still on its way
                    int intrinsicColor = this.defaultTextColor;
                    textColor = Color.argb(MathKt.roundToInt(Color.alpha(intrinsicColor) * 0.5F), Color.red(intrinsicColor), Color.green(intrinsicColor), Color.blue(intrinsicColor));
                    break;
                case 2:
                    textColor = ContextColorResolver.getColor(this.view.getContext(), 2131099889);
                    break;
                default:
                    throw new UnreachableBranchException();
            }
        }
        // Pairs outside position 1..4 and direction 1..2 fall back to the default bubble.
        Integer bubble = Integer.valueOf(MessageActionUtils.bubbleDrawable(this.item.position, direction));
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Actions are rebuilt from the item with the view's context, so unsupported-action labels
        // are localized. The list is null when the content carries no actions.
        return new TextCellState(messageText, MessageActionUtils.messageActions(this.item, context), Integer.valueOf(backgroundColor), Integer.valueOf(textColor), bubble, this.accentColor, this.secondaryAccentColor);
    }
}
