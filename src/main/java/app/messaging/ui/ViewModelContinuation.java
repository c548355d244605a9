/*
 * Holds a suspended updateState call's progress for ConversationsListScreenViewModel: the fields
 * keep the view model, state, result and label across suspension, and invokeSuspend re-enters
 * updateState with this object so it continues where it stopped.
 */
package app.messaging.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelContinuation extends ContinuationImpl {
    public ViewModelContinuation(ConversationsListScreenViewModel owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    public final ConversationsListScreenViewModel owner;
    public ConversationsListScreenViewModel capturedViewModel;
    public ConversationsListScreenState state;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return ConversationsListScreenViewModel.updateState(owner, null, this);
    }
}
