// Stands in for the Kotlin runtime's list helpers; hands on to kotlin.collections.CollectionsKt.
package collect;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListUtil {

    private ListUtil() {
    }

    public static <T> List<T> listOf(T[] items) {
        return CollectionsKt.listOf(items);
    }

    public static void indexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
