package colors;

import androidx.core.graphics.ColorUtils;

/** Blends colours. */
public final class ColorBlend {

    private ColorBlend() {
    }

    /** The foreground colour composited over the background colour. */
    public static int composite(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }
}
