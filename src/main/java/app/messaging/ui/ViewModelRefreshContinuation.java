/*
 * Carries a suspended refreshConversations call on ConversationsListScreenViewModel: when resumed
 * it stores the result, sets the top bit of label and calls refreshConversations again with
 * itself, which lets that method pick up from the saved state flow, label and refresh count.
 */
package app.messaging.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ViewModelRefreshContinuation extends ContinuationImpl {
    public ViewModelRefreshContinuation(ConversationsListScreenViewModel owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    public final ConversationsListScreenViewModel owner;
    public MutableStateFlow state;
    public Object result;
    public int label;
    /** Which load of the list this is, counted by the view model. */
    public int refresh;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.refreshConversations(null, false, this);
    }
}
