// Stands in for the kotlinx-coroutines CompletedExceptionally state.
package V4;

/** The state of a job that failed; a is the cause. */
public class p_2 {
    public final Throwable a;

    public p_2(Throwable a) {
        this.a = a;
    }
}
