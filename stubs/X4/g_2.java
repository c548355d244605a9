// Stands in for the kotlinx-coroutines channel result Closed.
package X4;

/** A failed channel result for a closed channel; a is the close cause, or null. */
public final class g_2 extends h_2 {
    public final Throwable a;

    public g_2(Throwable a) {
        this.a = a;
    }
}
