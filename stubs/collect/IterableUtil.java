// Stands in for the Kotlin runtime's collection size helper; hands on to kotlin.collections.
package collect;

import java.util.Collection;

public final class IterableUtil {

    private IterableUtil() {
    }

    public static int sizeOrDefault(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
