// Stands in for the kotlinx-coroutines Waiter.
package V4;

/** Something parked in a channel cell; a() tells it which segment and cell hold it. */
public interface t0_2 {
    void a(X4.j segment, int index);
}
