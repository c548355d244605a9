package app.conversation.delegates;

import android.content.Context;
import android.view.View;

import app.messaging.R;
import kotlin.jvm.functions.Function0;
import viewholder.BaseViewHolder;

/** View holder for the load-more row: its view and the callback that a tap on a failed load runs (null for none). */
public final class LoadMoreHolder extends BaseViewHolder {
    public final Function0 callback;
    public final Context context;
    public final LoadMoreView loadMoreView;

    public LoadMoreHolder(View view, Function0 callback, Context context) {
        super(view);
        this.callback = callback;
        this.context = context;
        this.loadMoreView = view.findViewById(R.id.load_more_view);
    }
}
