package app.conversation.delegates;

import android.content.Context;
import android.view.View;

import viewholder.BaseViewHolder;

import zendesk.ui.android.conversation.messagesdivider.MessagesDividerView;

/**
 * View holder for the messages divider. It keeps a reference to the divider view, a nullable
 * color override and the context used to resolve the default colors.
 */
public final class MessagesDividerHolder extends BaseViewHolder {
    /**
     * Null means bind resolves default colors from the context for the first divider type.
     */
    public final Integer backgroundColor;
    public final Context context;
    public final MessagesDividerView dividerView;

    /**
     * Constructor for [MessagesDividerHolder]
     * @param view inflated view
     * @param backgroundColor nullable color override
     * @param context context used to resolve the default colors
     */
    public MessagesDividerHolder(View view, Integer backgroundColor, Context context) {
        super(view);
        this.backgroundColor = backgroundColor;
        this.context = context;
        // The cast throws ClassCastException if the view with this id is not a
        // MessagesDividerView.
        View divider = view.findViewById(2131296749);
        this.dividerView = (MessagesDividerView) divider;
    }
}
