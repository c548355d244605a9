package app.messages.render;

import android.content.Context;
import android.graphics.Color;

import compat.ContextColorResolver;
import failure.UnreachableBranchException;
import kotlin.jvm.functions.Function1;
import items.MessageItem;
import math.MathUtils;
import model.ContentModel;
import model.DeliveryStatus;
import kotlin.jvm.internal.Lambda;
import runtime.Preconditions;
import textcell.TextCellState;
import zendesk.conversationkit.android.model.MessageContent$Text;
import zendesk.ui.android.conversation.textcell.TextCellView;

/**
 * Fills a text cell state with the item's text, colors, action buttons and bubble background.
 */
public final class TextCellStateMapper extends Lambda implements Function1 {

    /**
     * Item whose content, direction, delivery status and position drive the mapping.
     */
    public final MessageItem state;
    public final TextCellView view;
    public final Integer defaultBackgroundColor;
    public final int defaultTextColor;
    public final Integer accentColor;
    public final Integer secondaryAccentColor;

    public TextCellStateMapper(MessageItem itemState, TextCellView view, Integer num, int i, Integer num2, Integer num3) {
        super(1);
        this.state = itemState;
        this.view = view;
        this.defaultBackgroundColor = num;
        this.defaultTextColor = i;
        this.accentColor = num2;
        this.secondaryAccentColor = num3;
    }

    /**
     * Only text content supplies the message; any other content, or a null text, renders as an
     * empty string.
     */
    @Override
    public Object invoke(Object obj) {
        MessageContent$Text contentModel;
        TextCellState cellState = (TextCellState) obj;
        Preconditions.checkNotNullParameter(cellState, "state");
        ContentModel contentModel2 = this.state.message.content;
        if (contentModel2 instanceof MessageContent$Text) {
            contentModel = (MessageContent$Text) contentModel2;
        } else {
            contentModel = null;
        }
        MessageContent$Text contentModel3 = contentModel;
        String messageText = contentModel3 != null ? contentModel3.text : null;
        if (messageText == null) {
            messageText = "";
        }
        // Direction 1 takes fixed resource colors for both background and text, ignoring delivery
        // status and the supplied defaults.
        int i = this.state.direction;
        int backgroundColor;
        if (i == 1) {
            backgroundColor = ContextColorResolver.getColor(this.view.getContext(), 2131099895);
        } else if (this.state.status == DeliveryStatus.FAILED) {
            backgroundColor = ContextColorResolver.getColor(this.view.getContext(), 2131099900);
        } else {
            Integer num = this.defaultBackgroundColor;
            backgroundColor = num != null ? num.intValue() : ContextColorResolver.getColor(this.view.getContext(), 2131099896);
        }
        int textColor;
        if (i == 1) {
            textColor = ContextColorResolver.getColor(this.view.getContext(), 2131099894);
        } else {
            // Branches on the enum's ordinal, so reordering DeliveryStatus changes which color
            // each status gets, and any ordinal above 2 throws.
            switch (this.state.status.ordinal()) {
                case 1:
                    textColor = this.defaultTextColor;
                    break;
                case 0:
                    // half transparent while the message is still on its way
                    int intrinsicColor = this.defaultTextColor;
                    // Keeps the RGB channels and halves alpha, e.g. alpha 200 gives 100.
                    textColor = Color.argb(MathUtils.roundToInt(Color.alpha(intrinsicColor) * 0.5F), Color.red(intrinsicColor), Color.green(intrinsicColor), Color.blue(intrinsicColor));
                    break;
                case 2:
                    textColor = ContextColorResolver.getColor(this.view.getContext(), 2131099889);
                    break;
                default:
                    throw new UnreachableBranchException();
            }
        }
        // Pairs outside status 1..4 and direction 1..2 fall back to the default icon.
        Integer statusIcon = Integer.valueOf(MessageActionUtils.statusIconResource(this.state.position, i));
        Context context = this.view.getContext();
        Preconditions.checkNotNullExpressionValue(context, "context");
        // Actions are null for content that is neither text nor image.
        return new TextCellState(messageText, MessageActionUtils.messageActions(this.state, context), Integer.valueOf(backgroundColor), Integer.valueOf(textColor), statusIcon, this.accentColor, this.secondaryAccentColor);
    }
}
