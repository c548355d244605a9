/*
 * Makes Porter-Duff colour filters. The default SRC_IN mode paints the colour wherever the
 * drawable is opaque, which keeps its shape.
 */
package widget;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/** Colour filters that tint drawables. */
public final class TintFilters {

    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    private TintFilters() {
    }

    public static PorterDuffColorFilter create(int color, PorterDuff.Mode mode) {
        return new PorterDuffColorFilter(color, mode);
    }
}
