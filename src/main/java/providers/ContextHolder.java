/*
 * Keeps one context, set at construction, for callers to read.
 */
package providers;

import android.content.Context;

/** Holds a context. */
public class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
