/*
 * Carries the saved state that lets SuspendingOperation.execute continue after suspending. On
 * resumption, invokeSuspend stores the outcome, flags stateFlags and re-enters execute with this
 * object.
 */
package app.conversation4;

import app.operations.SuspendingOperation;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for the suspending execute call of SuspendingOperation.
public final class SuspendInvoker extends ContinuationImpl {

    public final SuspendingOperation operation;

    public int stateFlags;

    /** Result, either value or exception. */
    public Object result;

    public SuspendInvoker(SuspendingOperation operation, Continuation completion) {
        super(completion);
        this.operation = operation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting only the sign bit marks the re-entry and leaves the lower bits of stateFlags
        // intact.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.operation.execute(null, this);
    }
}
