package app.conversation.delegates;

import android.widget.LinearLayout;
import android.widget.TextView;

import viewholder.BaseViewHolder;

/** View holder for a message: its vertical row with the author name, the content container and the receipt. */
public final class MessageHolder extends BaseViewHolder {
    public final LinearLayout root;
    public final TextView authorView;
    public final LinearLayout contentContainer;
    public final TextView receiptView;

    public MessageHolder(LinearLayout root, TextView authorView, LinearLayout contentContainer, TextView receiptView) {
        super(root);
        this.root = root;
        this.authorView = authorView;
        this.contentContainer = contentContainer;
        this.receiptView = receiptView;
    }
}
