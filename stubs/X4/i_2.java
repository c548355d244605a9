// Stands in for the kotlinx-coroutines channel result companion.
package X4;

/** Holds the shared failed result a. */
public final class i_2 {
    public static final h_2 a = new h_2();
}
