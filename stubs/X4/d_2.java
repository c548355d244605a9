// Stands in for the kotlinx-coroutines buffered channel constants.
package X4;

import a5.v_2;

/** Channel constants: segment size b; k marks a given-up or emptied cell; m, n, o are cell-update results. */
public final class d_2 {
    public static final int b = 32;
    public static final v_2 k = new v_2("INTERRUPTED_RCV");
    public static final v_2 m = new v_2("SUSPEND");
    public static final v_2 n = new v_2("SUSPEND_NO_WAITER");
    public static final v_2 o = new v_2("FAILED");
}
