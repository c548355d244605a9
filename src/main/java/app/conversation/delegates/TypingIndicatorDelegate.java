package app.conversation.delegates;

import app.messages.render.CallbackDispatcher;
import app.messages.render.MessageActionLambda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import delegates.BaseDelegate;
import items.TypingIndicatorItem;
import lambdas.SharedLambda;
import typing.TypingDotsRendering;
import typing.TypingDotsUpdates;
import typing.TypingDotsView;
import viewholder.BaseViewHolder;

/**
 * Delegate for handling TypingIndicatorItem type.
 */
public final class TypingIndicatorDelegate extends BaseDelegate {

    /**
     * This method checks whether the item received as a parameter is handled by the delegate.
     *
     * @param item An item from the list of items of the adapter.
     * @param items The list of items from the adapter.
     * @return True if the item is a typing indicator item.
     */
    @Override
    public final boolean isForItem(Object item, List items) {
        return item instanceof TypingIndicatorItem;
    }


    /**
     * This method binds a typing indicator item to a previously created [AgentMessageHolder]:
     * it hides the surrounding views, replaces the content with a typing indicator and shows the avatar.
     *
     * @param item The typing indicator item from the list of items.
     * @param holder A previously created [AgentMessageHolder].
     * @param payloads The payloads passed by the adapter.
     */
    @Override
    public final void bindViewHolder(Object item, BaseViewHolder holder, List payloads) {
        TypingIndicatorItem typingItem = (TypingIndicatorItem) item;
        AgentMessageHolder agentMessageHolder = (AgentMessageHolder) holder;
        // Header and footer take no space around the indicator.
        agentMessageHolder.headerView.setVisibility(View.GONE);
        agentMessageHolder.footerView.setVisibility(View.GONE);

        LinearLayout container = agentMessageHolder.contentContainer;
        // Holders are reused, so earlier content, including a previous indicator, is cleared
        // before a new one is added.
        container.removeAllViews();
        Context context = container.getContext();
        TypingDotsView typingIndicatorView = new TypingDotsView(context, null, 0, 0);
        SharedLambda initialState = new SharedLambda(29);
        typingIndicatorView.rendering = new TypingDotsRendering(initialState);
        // Applied before inflation so the inflated layout sees these attributes. With force false,
        // attributes already in the theme are kept. The container context's theme is changed on
        // every bind.
        context.getTheme().applyStyle(2131886658, false);
        View.inflate(context, 2131493051, typingIndicatorView);
        typingIndicatorView.render(TypingDotsUpdates.INITIAL);
        typingIndicatorView.render(new CallbackDispatcher(1, typingIndicatorView));
        container.addView(typingIndicatorView);
        // The container shrinks to the dots. Editing the params in place
        // does not trigger layout, hence requestLayout.
        container.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.requestLayout();

        agentMessageHolder.avatarView.render(new MessageActionLambda(typingItem.avatarUrl, 16, agentMessageHolder));
        // The avatar is shown while header and footer stay hidden.
        agentMessageHolder.avatarView.setVisibility(View.VISIBLE);

    }

    /**
     * This method inflates the agent message layout to build the corresponding [AgentMessageHolder].
     *
     * @param viewGroup The parent the layout is inflated into.
     * @return An [AgentMessageHolder] for the inflated view.
     */
    @Override
    public final BaseViewHolder createViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493018, viewGroup, false);
        return new AgentMessageHolder(view);
    }
}
