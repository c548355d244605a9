// Stands in for the Kotlin runtime's list builders; hands on to kotlin.collections.CollectionsKt.
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListUtils {

    private ListUtils() {
    }

    public static <T> List<T> listOf(T item) {
        return CollectionsKt.listOf(item);
    }
}
