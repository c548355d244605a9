package app.conversation.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import delegates.BaseDelegate;
import kotlin.jvm.functions.Function1;
import items.QuickReplyItem;
import replies.ReplyRenderLambda;
import viewholder.BaseViewHolder;

/**
 * Delegate for quick reply items.
 * The listener is passed to each bound quick reply view and the background color override to
 * each created holder.
 */
public final class QuickReplyDelegate extends BaseDelegate {

    /**
     * Read on every bind, so a newly set listener reaches holders as they are rebound.
     */
    public Function1 replyActionListener;
    /**
     * Read only in createViewHolder, so changing it later leaves existing holders with the old
     * value.
     */
    public Integer backgroundColor;


    /**
     * This method checks whether the item received as a parameter is handled by the delegate.
     *
     * @param item An item from the list of items of the adapter.
     * @param items The list of items from the adapter.
     * @return True if the item is a quick reply item.
     */
    @Override
    public final boolean isForItem(Object item, List items) {
        return item instanceof QuickReplyItem;
    }

    /**
     * This method binds a quick reply item to a previously created [QuickReplyHolder].
     *
     * @param item The quick reply item from the list of items.
     * @param holder A previously created [QuickReplyHolder].
     * @param payloads The payloads passed by the adapter.
     */
    @Override
    public final void bindViewHolder(Object item, BaseViewHolder holder, List payloads) {
        QuickReplyItem quickReplyItem = (QuickReplyItem) item;
        QuickReplyHolder quickReplyHolder = (QuickReplyHolder) holder;
        quickReplyHolder.quickReplyView.render(new ReplyRenderLambda(quickReplyItem, quickReplyHolder, replyActionListener, 6));
    }


    /**
     * This method inflates the quick reply layout to build the corresponding [QuickReplyHolder].
     *
     * @param viewGroup The parent the layout is inflated into.
     * @return A [QuickReplyHolder] for the inflated view.
     */
    @Override
    public final BaseViewHolder createViewHolder(ViewGroup viewGroup) {
        // Inflated against the parent for its layout params but not attached; attaching is left to
        // the caller.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493021, viewGroup, false);
        return new QuickReplyHolder(view, this.backgroundColor);
    }

}
