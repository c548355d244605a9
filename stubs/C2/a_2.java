// Stands in for the kotlinx-coroutines Android delayed-resume runnable.
package C2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Resumes a continuation with Unit when run. */
public final class a_2 implements Runnable {
    private final Continuation<? super Unit> continuation;

    public a_2(Continuation<? super Unit> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void run() {
        continuation.resumeWith(Unit.INSTANCE);
    }
}
