package resources;

import android.content.Context;
import android.content.res.ColorStateList;

/** Loads colour state lists from the resources. */
public final class ColorLists {

    private ColorLists() {
    }

    public static ColorStateList load(Context context, int id) {
        return context.getColorStateList(id);
    }
}
