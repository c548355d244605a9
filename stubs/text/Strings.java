// Stands in for the Kotlin string helpers that the render files call under this name; hands on to kotlin.text.StringsKt.
package text;

import kotlin.text.StringsKt;

public final class Strings {

    private Strings() {
    }

    public static boolean isBlank(CharSequence value) {
        return StringsKt.isBlank(value);
    }

    public static CharSequence trim(CharSequence value) {
        return StringsKt.trim(value);
    }
}
