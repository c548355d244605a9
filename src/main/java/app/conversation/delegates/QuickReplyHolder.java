package app.conversation.delegates;

import android.view.View;

import viewholder.BaseViewHolder;

import zendesk.ui.android.conversation.quickreply.QuickReplyView;

/**
 * View holder for quick replies. It holds a reference to the [QuickReplyView] and a nullable
 * color override.
 */
public final class QuickReplyHolder extends BaseViewHolder {
    /**
     * Copied from the delegate when the holder is created; null means no override.
     */
    public final Integer backgroundColor;
    public final QuickReplyView quickReplyView;

    /**
     * Constructor for [QuickReplyHolder]
     * @param view inflated view
     * @param backgroundColor nullable color override
     */
    public QuickReplyHolder(View view, Integer backgroundColor) {
        super(view);
        this.backgroundColor = backgroundColor;
        // The cast throws ClassCastException if this view is not a QuickReplyView.
        View quickReply = view.findViewById(2131296751);
        this.quickReplyView = (QuickReplyView) quickReply;
    }
}
