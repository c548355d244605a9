package colorutils;

import android.graphics.Color;

/** Colours with a changed alpha. */
public final class ColorAlpha {

    private ColorAlpha() {
    }

    /** The colour with its alpha set to the given fraction (0 to 1) of opaque, its RGB kept. */
    public static int withAlpha(float alpha, int color) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }
}
