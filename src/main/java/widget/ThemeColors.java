/*
 * Reads single colour attributes from a context's current theme and provides state sets for colour
 * state lists. Each read obtains a one-attribute TypedArray and recycles it in a finally block, so
 * the array is released even when the read throws. disabledColor builds on themeColor.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

/** Colours read from the theme, and the state sets of colour state lists. */
public final class ThemeColors {

    /**
     * The minus sign makes this set match states where enabled is not set.
     */
    public static final int[] DISABLED_STATES = {-android.R.attr.state_enabled};

    public static final int[] PRESSED_STATES = {android.R.attr.state_pressed};

    public static final int[] FOCUSED_STATES = {android.R.attr.state_focused};

    public static final int[] CHECKED_STATES = {android.R.attr.state_checked};

    /**
     * An empty state set matches every state.
     */
    public static final int[] EMPTY_STATES = new int[0];

    private ThemeColors() {
    }

    public static int themeColor(Context context, int attr) {
        TypedArray values = context.obtainStyledAttributes(null, new int[]{attr});
        try {
            // Index 0 is the only attribute requested, and an unset attribute gives 0.
            return values.getColor(0, 0);
        } finally {
            values.recycle();
        }
    }

    public static ColorStateList themeColorList(Context context, int attr) {
        TypedArray values = context.obtainStyledAttributes(null, new int[]{attr});
        try {
            return values.getColorStateList(0);
        } finally {
            values.recycle();
        }
    }

    /** The theme colour with its alpha scaled by the theme's disabledAlpha. */
    public static int disabledColor(Context context, int attr) {
        int color = themeColor(context, attr);
        TypedValue value = new TypedValue();
        // Half alpha is used when the theme has no disabledAlpha.
        float alpha = context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true) ? value.getFloat() : 0.5f;
        // The RGB bits are kept and the alpha is scaled, so opaque 255 with alpha 0.5 becomes 128.
        return (color & 0x00ffffff) | (Math.round(Color.alpha(color) * alpha) << 24);
    }
}
