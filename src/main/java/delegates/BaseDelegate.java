package delegates;

import android.view.ViewGroup;

import java.util.List;

import viewholder.BaseViewHolder;

/** One kind of row in the message log: which items it shows, and how it makes and binds their holders. */
public abstract class BaseDelegate {

    public abstract boolean isForItem(Object item, List items);

    public abstract void bindViewHolder(Object item, BaseViewHolder holder, List payloads);

    public abstract BaseViewHolder createViewHolder(ViewGroup parent);
}
