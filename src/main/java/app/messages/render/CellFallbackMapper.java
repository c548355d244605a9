/*
 * Replaces a text cell's content with a localized "can't be displayed" label and a
 * half-transparent text color, while keeping the cell's actions and both accent colors. The
 * rendering variant copies the click callback and passes the incoming state through a fresh
 * variant-0 instance, so both paths share one state mapping with the same view, default color and
 * item.
 */
package app.messages.render;

import android.content.Context;
import android.graphics.Color;

import compat.ContextColorResolver;
import kotlin.jvm.functions.Function1;
import items.MessageItem;
import kotlin.math.MathKt;
import rendering.RenderingBuilder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import textcell.TextCellRendering;
import textcell.TextCellState;
import zendesk.ui.android.conversation.textcell.TextCellView;

/**
 * Shows the "can't be displayed" label in a text cell; variant 0 maps the state, any other the whole rendering.
 */
public final class CellFallbackMapper extends Lambda implements Function1 {

    /**
     * 0 treats the argument as a TextCellState; every other value treats it as a
     * TextCellRendering.
     */
    public final int variant;
    public final TextCellView view;
    /**
     * Nullable; when null, the background is resolved from a color resource on the view's context.
     */
    public final Integer defaultBackgroundColor;
    public final MessageItem item;

    public CellFallbackMapper(TextCellView view, Integer defaultBackgroundColor, MessageItem item, int variant) {
        super(1);
        this.variant = variant;
        this.view = view;
        this.defaultBackgroundColor = defaultBackgroundColor;
        this.item = item;
    }

    @Override
    public Object invoke(Object obj) {
        switch (variant) {
            case 0:
            {
                TextCellState cellState = (TextCellState) obj;
                Intrinsics.checkNotNullParameter(cellState, "state");
                TextCellView textCellView = this.view;
                Context ctx = textCellView.getContext();
                String cantBeDisplayed = ctx.getString(2131820713);
                Intrinsics.checkNotNullExpressionValue(cantBeDisplayed, "context.getString(R.stri\u2026_label_cant_be_displayed)");
                Integer defaultColor = this.defaultBackgroundColor;
                int backgroundColor;
                if (defaultColor != null) {
                    backgroundColor = defaultColor.intValue();
                } else {
                    backgroundColor = ContextColorResolver.getColor(textCellView.getContext(), 2131099896);
                }
                int textColor = ContextColorResolver.getColor(textCellView.getContext(), 2131099887);
                // Halves only the alpha channel and keeps RGB. An alpha of 255 gives
                // roundToInt(127.5) = 128, and 200 gives 100.
                int fadedTextColor = Color.argb(MathKt.roundToInt(Color.alpha(textColor) * 0.5F), Color.red(textColor), Color.green(textColor), Color.blue(textColor));
                // Uses the same position and direction lookup as regular text cells, so the
                // fallback keeps the bubble shape.
                Integer bubble = MessageActionUtils.bubbleDrawable(this.item.position, this.item.direction);
                return new TextCellState(cantBeDisplayed, cellState.actions, Integer.valueOf(backgroundColor), Integer.valueOf(fadedTextColor), bubble, cellState.accentColor, cellState.secondaryAccentColor);
            }
            default:
            {
                TextCellRendering rendering = (TextCellRendering) obj;
                Intrinsics.checkNotNullParameter(rendering, "textCellRendering");
                RenderingBuilder builder = new RenderingBuilder(23);
                builder.first = rendering.onCellClicked;
                TextCellState incomingState = rendering.state;
                builder.fourth = incomingState;
                // A new variant-0 instance does the state mapping, so the default branch never
                // recurses into itself.
                CellFallbackMapper stateMapper = new CellFallbackMapper(this.view, this.defaultBackgroundColor, this.item, 0);
                builder.fourth = stateMapper.invoke(incomingState);
                return new TextCellRendering(builder);
            }
        }
    }
}
