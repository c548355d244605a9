// Stands in for the Java library desugaring runtime's collection helpers; hands on to java.util.
package j$.util;

import java.util.Collections;
import java.util.Set;

public final class DesugarCollections {

    private DesugarCollections() {
    }

    public static <T> Set<T> unmodifiableSet(Set<? extends T> set) {
        return Collections.unmodifiableSet(set);
    }
}
