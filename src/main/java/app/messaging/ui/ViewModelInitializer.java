/*
 * Suspend block that, when run for a FlowCollector, launches RefreshConversationsCoroutine in the
 * conversations-list view model's viewModelScope and returns Unit without waiting for the refresh.
 * invoke creates a fresh instance through create and runs its body immediately.
 */
package app.messaging.ui;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.FlowCollector;

public final class ViewModelInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public ViewModelInitializer(ConversationsListScreenViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    public final ConversationsListScreenViewModel viewModel;

    @Override
    public final Object invoke(Object collector, Object continuation) {
        FlowCollector flowCollector = (FlowCollector) collector;
        // create builds a new instance bound to the caller's continuation, so no run reuses another's
        // state.
        ViewModelInitializer initializer = (ViewModelInitializer) create(flowCollector, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        initializer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before anything is launched, so no refresh starts
        // after a failure.
        ResultKt.throwOnFailure(result);
        ConversationsListScreenViewModel viewModel = this.viewModel;
        // The refresh is launched in viewModelScope rather than in the collecting coroutine, so it
        // keeps running after this block returns and is cancelled only with the view model's
        // scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshConversationsCoroutine(viewModel));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ViewModelInitializer(this.viewModel, continuation);
    }
}
