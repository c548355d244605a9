// Stands in for the kotlinx-coroutines channel result Failed.
package X4;

/** A channel result that holds no element. */
public class h_2 {
}
