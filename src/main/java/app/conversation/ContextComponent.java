package app.conversation;

import android.content.Context;

/** A component built on the application context. */
public final class ContextComponent {

    public final Context context;

    public ContextComponent(Context context) {
        this.context = context;
    }
}
