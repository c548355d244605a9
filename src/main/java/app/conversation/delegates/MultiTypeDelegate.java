/*
 * Renders two kinds of list item, chosen once by the constructor's type: type 0 matches
 * LoadMoreItem and builds a LoadMoreHolder, while any other type matches MessagesDividerItem and
 * builds a MessagesDividerHolder. All three overridden methods switch on the same type, so the
 * holder that bindViewHolder casts is the one createViewHolder made. The payload is read only in
 * createViewHolder and copied into each holder, so it must be set before holders are created.
 */
package app.conversation.delegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.List;

import compat.ContextColorResolver;
import colorutils.ColorAlpha;
import delegates.BaseDelegate;
import app.divider.DividerState;
import failure.UnreachableBranchException;
import kotlin.jvm.functions.Function0;
import items.LoadMoreItem;
import items.MessagesDividerItem;
import app.messages.render.MessageActionLambda;
import viewholder.BaseViewHolder;

/**
 * Delegate that renders load more items when created with type 0 and messages divider items
 * for any other type.
 */
public final class MultiTypeDelegate extends BaseDelegate {
    // Load more callback for type 0, divider color override otherwise.
    public Serializable payload;
    /**
     * Fixed at construction; 0 selects the load more branch and every other value, including
     * negatives, selects the divider branch.
     */
    public final int type;

    public MultiTypeDelegate(int type) {
        this.type = type;
    }

    @Override
    public final boolean isForItem(Object item, List items) {
        switch (this.type) {
            case 0:
                return item instanceof LoadMoreItem;
            default:
                return item instanceof MessagesDividerItem;
        }
    }

    @Override
    public final void bindViewHolder(Object item, BaseViewHolder holder, List payloads) {
        DividerState dividerState;
        switch (this.type) {
            case 0:
                LoadMoreItem loadMoreItem = (LoadMoreItem) item;
                LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
                loadMoreHolder.loadMoreView.render(new MessageActionLambda(loadMoreHolder, 13, loadMoreItem));
                return;
            default:
                MessagesDividerItem dividerItem = (MessagesDividerItem) item;
                MessagesDividerHolder messagesDividerHolder = (MessagesDividerHolder) holder;
                // The divider type's ordinal picks the style. Ordinal 0 honours the holder's color
                // override, ordinal 1 ignores it, and any other ordinal throws.
                int ordinal = dividerItem.dividerType.ordinal();
                if (ordinal == 0) {
                    Context context = messagesDividerHolder.context;
                    Integer textStyle = 2131886492;
                    Integer backgroundColor = messagesDividerHolder.backgroundColor;
                    // With a non-null override, both colors equal it with no alpha applied. For
                    // example, an override of 0xFF112233 gives the same primary and secondary
                    // value.
                    Integer primaryColor = backgroundColor != null ? backgroundColor.intValue() : ContextColorResolver.getColor(context, 2131099704);
                    // Without an override, the secondary color is a resolved color with its alpha
                    // scaled by 0.65.
                    Integer secondaryColor = backgroundColor != null ? backgroundColor.intValue() : ColorAlpha.withAlpha(0.65f, ContextColorResolver.getColor(context, 2131099706));
                    dividerState = new DividerState("", primaryColor, secondaryColor, textStyle);
                } else if (ordinal == 1) {
                    Context context = messagesDividerHolder.context;
                    Integer textStyle = 2131886494;
                    // Only the primary color differs from the default case of ordinal 0; the
                    // secondary is built the same way.
                    Integer primaryColor = ContextColorResolver.getColor(context, 2131099921);
                    Integer secondaryColor = ColorAlpha.withAlpha(0.65f, ContextColorResolver.getColor(context, 2131099706));
                    dividerState = new DividerState("", primaryColor, secondaryColor, textStyle);
                } else {
                    throw new UnreachableBranchException();
                }
                messagesDividerHolder.dividerView.render(new MessageActionLambda(dividerItem, 14, dividerState));
                return;
        }
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup viewGroup) {
        switch (this.type) {
            case 0:
                View loadMoreLayout = LayoutInflater.from(viewGroup.getContext()).inflate(2131493019, viewGroup, false);
                // A payload that is not a Function0 fails this cast, while null passes through to
                // the holder.
                Function0 callback = (Function0) this.payload;
                Context context = viewGroup.getContext();
                return new LoadMoreHolder(loadMoreLayout, callback, context);
            default:
                View dividerLayout = LayoutInflater.from(viewGroup.getContext()).inflate(2131493020, viewGroup, false);
                // A null payload leaves the holder without an override, so ordinal 0 dividers fall
                // back to the resolved colors.
                Integer dividerColor = (Integer) this.payload;
                Context parentContext = viewGroup.getContext();
                return new MessagesDividerHolder(dividerLayout, dividerColor, parentContext);
        }
    }
}
