// Stands in for the Kotlin math helper that the cells call under this name; hands on to kotlin.math.
package math;

import kotlin.math.MathKt;

public final class MathUtils {

    private MathUtils() {
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }
}
