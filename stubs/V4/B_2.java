// Stands in for the kotlinx-coroutines job implementation (its state).
package V4;

/** A job; E() is its state: an S_2 while running, then its result (complete, a p_2 for a failure). */
public class B_2 {
    private static final S_2 ACTIVE = new S_2() {
    };
    private volatile Object state = ACTIVE;

    public Object E() {
        return state;
    }

    public synchronized boolean complete(Object result) {
        if (!(state instanceof S_2)) return false;
        state = result instanceof S_2 ? new y_2((S_2) result) : result;
        return true;
    }
}
