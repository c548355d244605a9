/*
 * Suspend block that, given a FlowCollector, adds the conversations-list view model's
 * eventListener to its conversationKit and finishes without suspending. invoke builds a fresh
 * instance through create and runs it at once, returning Unit; the matching removeListener call is
 * made by ViewModelErrorHandler variant 0.
 */
package app.messaging.ui;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;

public final class ViewModelDisposer extends SuspendLambda implements Function2<Object, Object, Object> {
    public ViewModelDisposer(ConversationsListScreenViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    public final ConversationsListScreenViewModel viewModel;

    @Override
    public final Object invoke(Object collector, Object continuation) {
        FlowCollector flowCollector = (FlowCollector) collector;
        // create builds a new instance per call, so each collection registers through its own copy.
        ViewModelDisposer disposer = (ViewModelDisposer) create(flowCollector, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        disposer.invokeSuspend(unit);
        return unit;
    }

    // Registers the view model's event listener when collection starts.
    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the listener is added, so a failure never
        // registers the listener.
        ResultKt.throwOnFailure(result);
        ConversationsListScreenViewModel viewModel = this.viewModel;
        viewModel.conversationKit.addListener(viewModel.eventListener);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ViewModelDisposer(this.viewModel, continuation);
    }
}
