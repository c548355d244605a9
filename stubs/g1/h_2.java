// Stands in for the image loader's utility constants.
package g1;

import android.graphics.Bitmap;
import android.os.Build;

/** Image utilities: a holds the bitmap configs a transformation may produce. */
public final class h_2 {
    public static final Bitmap.Config[] a = Build.VERSION.SDK_INT >= 26
            ? new Bitmap.Config[] {Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16}
            : new Bitmap.Config[] {Bitmap.Config.ARGB_8888};
}
