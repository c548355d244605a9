/*
 * Runs one user action on the conversations-list view model, chosen by variant: 0 starts creating
 * a conversation, 1 loads more or refreshes depending on the load-more status, 2 and 3 forward to
 * the back and close actions, 4 retries, and any other value rewrites the state through copy with
 * the value 4. State changes go through the view model's stateFlow, and longer work is launched as
 * coroutines in viewModelScope, so invoke returns Unit at once.
 */
package app.messaging.ui;

import androidx.lifecycle.ViewModelKt;

import app.conversationslist.ConversationsListStates;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

public final class ViewModelActions extends Lambda implements Function0 {
    // Selects which of the merged action lambdas this instance runs.
    public final int variant;

    public final ConversationsListScreenViewModel viewModel;

    public ViewModelActions(ConversationsListScreenViewModel viewModel, int variant) {
        super(0);
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    ConversationsListScreenViewModel viewModel = this.viewModel;
                    MutableStateFlow stateFlow = viewModel.stateFlow;
                    // The state is updated before the coroutine is launched, so anything reading
                    // stateFlow after this action already sees the new state even if creation has
                    // not started.
                    StateFlowKt.update(stateFlow, state -> ConversationsListStates.copyWith(viewModel.stateConfig, false, true, (ConversationsListScreenState) state, 1));
                    CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                    CreateConversationCoroutine coroutine = new CreateConversationCoroutine(viewModel);
                    // Creation runs on viewModel.dispatcher rather than the empty context used by
                    // the other launches here.
                    BuildersKt.launch(scope, viewModel.dispatcher, CoroutineStart.DEFAULT, coroutine);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ConversationsListScreenViewModel viewModel = this.viewModel;
                    ConversationsListScreenState state = (ConversationsListScreenState) viewModel.stateFlow.getValue();
                    int ordinal = state.loadMoreStatus.ordinal();
                    // Ordinal 1 triggers a full refresh and ordinal 2 a load-more; any other
                    // ordinal does nothing.
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            Job job = viewModel.loadMoreJob;
                            // A new load-more job starts only when there is none or isCompleted() is true
                            // for the last one.
                            if (job == null || job.isCompleted()) {
                                // The snapshot taken above goes to LoadMoreConversationsCoroutine,
                                // which therefore works from the status seen when the action ran.
                                viewModel.loadMoreJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                        new LoadMoreConversationsCoroutine(viewModel, state));
                            }
                        }
                    } else {
                        // Unlike load-more, refresh keeps no job, so each call with ordinal 1
                        // launches another RefreshConversationsCoroutine.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new RefreshConversationsCoroutine(viewModel));
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    this.viewModel.onBackAction.invoke();
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    this.viewModel.onCloseAction.invoke();
                    return Unit.INSTANCE;
                }
            case 4:
                ConversationsListScreenViewModel.retry(this.viewModel);
                return Unit.INSTANCE;
            default:
                {
                    MutableStateFlow stateFlow = this.viewModel.stateFlow;
                    Object current;
                    ConversationsListScreenState updated;
                    // Atomic state update: retries until the compare-and-set succeeds.
                    do {
                        current = stateFlow.getValue();
                        // Each pass copies the value just read, so if another writer changes the
                        // state between the read and compareAndSet, the copy is rebuilt from the
                        // newer state instead of overwriting it.
                        updated = ConversationsListScreenState.copy((ConversationsListScreenState) current, null, null,
                                null, 4, null, false, 0, 0, 16367);
                        if (current == null) {
                            current = NullSurrogateKt.NULL;
                        }
                    } while (!stateFlow.compareAndSet(current, updated));
                    return Unit.INSTANCE;
                }
        }
    }
}
