/*
 * Suspend block taking a collector, an error and a continuation that removes its owner's
 * eventListener from the owner's conversationKit; variant 0 serves a
 * ConversationsListScreenViewModel and any other value a ConversationViewModel. invoke creates a
 * new handler with the same owner and variant bound to the given continuation, runs its body at
 * once and returns Unit. For the list view model it undoes the addListener made by
 * ViewModelDisposer.
 */
package app.messaging.ui;

import androidx.lifecycle.ViewModel;

import app.conversation4.ConversationViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;


public final class ViewModelErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Selects which view model this completion handler serves.
    public final int variant;

    public final ViewModel owner;

    @Override
    public final Object invoke(Object collector, Object error, Object continuation) {
        // The collector and error arguments are not read, so the listener is removed whether or
        // not an error is passed.
        switch (variant) {
            case 0:
                {
                    ViewModelErrorHandler handler = new ViewModelErrorHandler((ConversationsListScreenViewModel) owner,
                            (Continuation) continuation, 0);
                    Unit unit = Unit.INSTANCE;
                    handler.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    ViewModelErrorHandler handler = new ViewModelErrorHandler((ConversationViewModel) owner,
                            (Continuation) continuation, 1);
                    Unit unit = Unit.INSTANCE;
                    handler.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    // Unregisters the owner's event listener when collection completes.
    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        ViewModel owner = this.owner;
        switch (variant) {
            case 0:
                {
                    ResultKt.throwOnFailure(result);
                    ConversationsListScreenViewModel viewModel = (ConversationsListScreenViewModel) owner;
                    viewModel.conversationKit.removeListener(viewModel.eventListener);
                    return unit;
                }
            default:
                {
                    ResultKt.throwOnFailure(result);
                    ConversationViewModel viewModel = (ConversationViewModel) owner;
                    viewModel.conversationKit.removeListener(viewModel.eventListener);
                    return unit;
                }
        }
    }

    /**
     * The variant must match the owner's type: invokeSuspend casts owner by variant, so a
     * ConversationViewModel given with variant 0 throws ClassCastException.
     */
    public ViewModelErrorHandler(ViewModel owner, Continuation continuation, int variant) {
        super(3, continuation);
        this.variant = variant;
        this.owner = owner;
    }
}
