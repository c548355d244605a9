// Stands in for the Kotlin runtime's map copy; hands on to kotlin.collections.MapsKt.
package collect;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class MapOps {

    private MapOps() {
    }

    public static <K, V> Map<K, V> toMutableMap(Map<? extends K, ? extends V> map) {
        return MapsKt.toMutableMap(map);
    }
}
