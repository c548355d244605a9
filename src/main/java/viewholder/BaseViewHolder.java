package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A view holder of the message log's delegates; {@code view} is its item view. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public final View view;

    public BaseViewHolder(View view) {
        super(view);
        this.view = view;
    }
}
