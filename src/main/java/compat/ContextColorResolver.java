package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** The colour of a resource id in a context. */
public final class ContextColorResolver {

    private ContextColorResolver() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
