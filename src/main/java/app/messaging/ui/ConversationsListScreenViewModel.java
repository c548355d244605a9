package app.messaging.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.conversation3.ConversationApi;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kit.KitSuccess;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The view model of the conversations list: its state flow, which while collected keeps the
 * list's listener on the conversation kit, and its suspend operations in compiled form,
 * re-entered through ViewModelContinuation and ViewModelRefreshContinuation.
 */
public final class ConversationsListScreenViewModel extends ViewModel {

    public final ConversationApi conversationKit;
    public final MutableStateFlow stateFlow;
    public final Object stateConfig = null;
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();
    public final Function0 onBackAction;
    public final Function0 onCloseAction;
    /** Opens a conversation by its id, as a tapped row does. */
    public final Function1 onOpenConversation;
    public final ConversationKitEventHandler eventListener = new ConversationKitEventHandler(0, this);
    public Job loadMoreJob;
    /** How many loads of the list have started. */
    private final AtomicInteger refreshes = new AtomicInteger();

    public ConversationsListScreenViewModel(ConversationApi conversationKit, Function0 onBackAction, Function0 onCloseAction,
            Function1 onOpenConversation) {
        this.conversationKit = conversationKit;
        this.onBackAction = onBackAction;
        this.onCloseAction = onCloseAction;
        this.onOpenConversation = onOpenConversation;
        this.stateFlow = StateFlowKt.MutableStateFlow(new ConversationsListScreenState());
    }

    /** The state, loading the list when collection starts, with the listener added then and removed at the end. */
    public final Flow screenStates() {
        Flow flow = FlowKt.onStart(stateFlow, new ViewModelDisposer(this, null));
        flow = FlowKt.onStart(flow, new ViewModelInitializer(this, null));
        return FlowKt.onCompletion(flow, new ViewModelErrorHandler(this, null, 0));
    }

    /** Sets how creating a conversation went: 1 created, 2 failed. Each change of the state is one atomic update. */
    public final void setCreateConversationState(int state) {
        StateFlowKt.update(stateFlow, s -> ConversationsListScreenState.copy((ConversationsListScreenState) s, null, null, null,
                state, null, false, 0, 0, 0x1FF & ~(1 << 4)));
    }

    /** Loads the list again. */
    public static void retry(ConversationsListScreenViewModel viewModel) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshConversationsCoroutine(viewModel));
    }

    /** Brings the list up to date after an event: loads it again. */
    public static Object updateState(ConversationsListScreenViewModel vm, Object event, Continuation continuation) {
        ViewModelContinuation c;
        if (continuation instanceof ViewModelContinuation && (((ViewModelContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ViewModelContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ViewModelContinuation(vm, continuation);
        }
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.capturedViewModel = vm;
                c.state = (ConversationsListScreenState) vm.stateFlow.getValue();
                c.label = 1;
                if (vm.refreshConversations(null, false, c) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** How many more conversations the list shows each time it loads more. */
    public static final int PAGE_SIZE = 10;

    /**
     * Loads the conversations: the list shows as many as it showed (a page at least), or a page
     * more when loading more (from a shown state), with the load-more control while the backend
     * has more; or on failure the retry. Loading more keeps showing what is there while it loads.
     * Of loads that overlap, the one started last is shown.
     */
    public final Object refreshConversations(Object shown, boolean loadMore, Continuation continuation) {
        ViewModelRefreshContinuation c;
        if (continuation instanceof ViewModelRefreshContinuation
                && (((ViewModelRefreshContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ViewModelRefreshContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ViewModelRefreshContinuation(this, continuation);
        }
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.state = stateFlow;
                StateFlowKt.update(stateFlow, s -> ConversationsListScreenState.copy((ConversationsListScreenState) s, null, null, null, 0, null, true,
                        loadMore ? ((ConversationsListScreenState) shown).shownCount + PAGE_SIZE : Math.max(((ConversationsListScreenState) s).shownCount, PAGE_SIZE),
                        0, 0x1FF & ~(1 << 6 | 1 << 7)));
                c.refresh = refreshes.incrementAndGet();
                c.label = 1;
                result = conversationKit.getConversations(c);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // A load started since this one shows its newer result instead.
        if (c.refresh != refreshes.get()) {
            return Unit.INSTANCE;
        }
        if (result instanceof KitSuccess) {
            List all = (List) ((KitSuccess) result).value;
            StateFlowKt.update(c.state, s -> {
                List conversations = all.subList(0, Math.min(all.size(), ((ConversationsListScreenState) s).shownCount));
                return ConversationsListScreenState.copy((ConversationsListScreenState) s, null, null, conversations, 0,
                        all.size() > conversations.size() ? LoadMoreStatus.LOADABLE : LoadMoreStatus.NONE, false,
                        conversations.size(), 0, 0x1FF & ~(1 << 3 | 1 << 5 | 1 << 6 | 1 << 7));
            });
        } else {
            StateFlowKt.update(c.state, s -> ConversationsListScreenState.copy((ConversationsListScreenState) s, null, null, null, 0,
                    LoadMoreStatus.FAILED, false, 0, 0, 0x1FF & ~(1 << 5 | 1 << 6)));
        }
        return Unit.INSTANCE;
    }
}
