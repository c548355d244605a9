package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Loads drawables from the resources. */
public class ResourceManager {

    public Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
