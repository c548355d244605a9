package app.conversation.delegates;

import android.view.View;

import viewholder.BaseViewHolder;

/** View holder for a message shown with a preview image; the avatar colour is resolved from its view. */
public final class PreviewMessageHolder extends BaseViewHolder {

    public PreviewMessageHolder(View view) {
        super(view);
    }
}
