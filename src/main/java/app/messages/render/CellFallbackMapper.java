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

    public final int variant;
    public final TextCellView view;
    public final Integer defaultBackgroundColor;
    public final MessageItem state;

    public CellFallbackMapper(TextCellView view, Integer num, MessageItem messageItem, int i) {
        super(1);
        this.variant = i;
        this.view = view;
        this.defaultBackgroundColor = num;
        this.state = messageItem;
    }

    @Override
    public Object invoke(Object obj) {
        // Variant 0 maps a TextCellState; any other value maps a whole TextCellRendering by
        // delegating to variant 0.
        switch (variant) {
            case 0:
            {
                TextCellState cellState = (TextCellState) obj;
                Intrinsics.checkNotNullParameter(cellState, "state");
                TextCellView textCellView = this.view;
                Context ctx = textCellView.getContext();
                // The label replaces the text whatever the content; actions and both accent colors
                // come from the incoming state.
                Integer fallbackTextRes = Integer.valueOf(2131820713);
                String cantBeDisplayed = ctx.getString(fallbackTextRes.intValue());
                Intrinsics.checkNotNullExpressionValue(cantBeDisplayed, "context.getString(R.stri\u2026_label_cant_be_displayed)");
                // Same background fallback as TextCellStateMapper, but with no override for
                // direction or failed delivery.
                Integer num = this.defaultBackgroundColor;
                int intrinsicColor;
                if (num != null) {
                    intrinsicColor = num.intValue();
                } else {
                    Context ctxObj = textCellView.getContext();
                    Integer textCellBackground = Integer.valueOf(2131099896);
                    intrinsicColor = ContextColorResolver.getColor(ctxObj, textCellBackground.intValue());
                }
                Context ctx2 = textCellView.getContext();
                Integer color = Integer.valueOf(2131099887);
                int c = ContextColorResolver.getColor(ctx2, color.intValue());
                // Half-alpha text color with RGB kept, e.g. alpha 200 gives 100.
                int i = Color.argb(MathKt.roundToInt(Color.alpha(c) * 0.5F), Color.red(c), Color.green(c), Color.blue(c));
                MessageItem state = this.state;
                int status = state.position;
                int direction = state.direction;
                Integer status2 = MessageActionUtils.statusIconResource(status, direction);
                return new TextCellState(cantBeDisplayed, cellState.actions, Integer.valueOf(intrinsicColor), Integer.valueOf(i), status2, cellState.accentColor, cellState.secondaryAccentColor);
            }
            default:
            {
                TextCellRendering rendering = (TextCellRendering) obj;
                Intrinsics.checkNotNullParameter(rendering, "textCellRendering");
                RenderingBuilder b = new RenderingBuilder(23);
                Object rendering2 = rendering.onCellClicked;
                b.first = rendering2;
                Object st = rendering.state;
                b.fourth = st;
                TextCellState mergedState = (TextCellState) st;
                TextCellView view = this.view;
                // Only the state is replaced; the click callback from the incoming rendering is
                // kept.
                CellFallbackMapper mapper2 = new CellFallbackMapper(view, this.defaultBackgroundColor, this.state, 0);
                Object out = mapper2.invoke(mergedState);
                b.fourth = (TextCellState) out;
                Object obj2 = new TextCellRendering(b);
                return obj2;
            }
        }
    }
}
