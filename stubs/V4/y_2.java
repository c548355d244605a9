// Stands in for the kotlinx-coroutines IncompleteStateBox and unboxState.
package V4;

/** Boxes an S_2 that a job completed with, so it is not read as running; w unboxes a state. */
public final class y_2 {
    public final S_2 a;

    public y_2(S_2 a) {
        this.a = a;
    }

    public static Object w(Object state) {
        return state instanceof y_2 ? ((y_2) state).a : state;
    }
}
