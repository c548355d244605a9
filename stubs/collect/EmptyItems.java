// Stands in for the Kotlin runtime's empty list; hands on to kotlin.collections.
package collect;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyItems {

    public static final List<Object> INSTANCE = CollectionsKt.emptyList();

    private EmptyItems() {
    }
}
