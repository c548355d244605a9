/*
 * Holds the conversation screen's state in one MutableStateFlow and changes it by copying
 * ConversationScreenState with a bit mask that picks which fields take the passed arguments.
 * Screen actions enter through dispatchAction. It updates the state at once for permission results
 * and item submissions, and otherwise launches a coroutine in the view model scope that calls a
 * suspend operation on the conversation kit. Each suspend operation is a state machine: its step
 * is kept in a continuation's label, and the continuation re-enters the method with the label's
 * sign bit set to resume at that step. Fetching, reconnecting and starting the screen end in
 * createState, which rebuilds the message log from the conversation and the load-more status.
 */
package app.conversation4;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

import action.ScreenAction;
import app.conversation2.ConversationComponents;
import app.conversation3.ConversationApi;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import flow.FlowState;
import zendesk.messaging.android.internal.conversationscreen.cache.MessagingUIPersistence;
import kit.KitSuccess;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import repository.ConversationRepository;
import settings.MessagingSettings;
import storage.MessagingStorage;
import tracking.VisibleScreenTracker;
import zendesk.conversationkit.android.model.Conversation;
import zendesk.conversationkit.android.model.Message;
import zendesk.conversationkit.android.model.MessageContent$FileUpload;

/**
 * The view model of the conversation screen: one state flow of what the screen shows, and the
 * suspend operations on the conversation, written in their compiled form and re-entered through
 * their continuations.
 */
public final class ConversationViewModel extends ViewModel {

    public final MessagingSettings messagingSettings;
    public final ConversationRepository conversationRepository;
    /**
     * Every suspend operation's remote call goes here, and screenStateUpdates adds the event
     * listener to it.
     */
    public final ConversationApi conversationKit;
    public final ConversationComponents conversationComponents;
    /**
     * Holds the composer text for each conversation id: persistComposer writes it and
     * restoreComposer reads it.
     */
    public final MessagingStorage persistenceStore;
    public final ConversationTracker conversationTracker;
    public final SavedStateHandle savedStateHandle;
    public final VisibleScreenTracker visibleScreenTracker;
    public final CoroutineScope sdkCoroutineScope;
    /**
     * markAsRead and clearUnread pass it to the kit as an int after Integer.parseInt,
     * fetchConversation passes the string itself, and startScreen restores the composer text kept
     * under it.
     */
    public final String conversationId;
    /**
     * After construction every change in this class goes through setState. createState and
     * setLoading read the current value before writing, so a copy built from an older value would
     * drop changes made in between.
     */
    public final MutableStateFlow<ConversationScreenState> screenState;
    public boolean typingTimerRunning;
    public Job checkConversationJob;
    /**
     * Replaced whole by submit from each ItemsSubmission; it starts as an empty list, so it is not
     * null before the first submission.
     */
    public List<?> shownItems = CollectionsKt.emptyList();
    /** The values of the conversation's forms as they are filled in, restored from storage when the screen starts. */
    public final java.util.LinkedHashMap<String, app.forms.FormState> forms = new java.util.LinkedHashMap<>();
    /**
     * Built with 3 and this view model, and added to the conversation kit each time collection of
     * the flow from screenStateUpdates starts.
     */
    public final app.messaging.ui.ConversationKitEventHandler eventListener = new app.messaging.ui.ConversationKitEventHandler(3, this);
    public Integer proactiveMessageId;
    /** What the screen keeps across its recreation: values stored in its saved state. */
    public final Preferences preferences = new Preferences();
    /** Builds the message log of a conversation through the message log components. */
    public final MessageLogMapper messageLogMapper = new MessageLogMapper();
    public boolean hasRepliedToProactiveMessage;

    public ConversationViewModel(MessagingSettings messagingSettings, ConversationRepository conversationRepository,
            ConversationApi conversationKit, ConversationComponents conversationComponents, MessagingStorage messagingStorage,
            ConversationTracker conversationTracker, SavedStateHandle savedStateHandle,
            VisibleScreenTracker visibleScreenTracker, CoroutineScope sdkCoroutineScope, String conversationId) {
        this.messagingSettings = messagingSettings;
        this.conversationRepository = conversationRepository;
        this.conversationKit = conversationKit;
        this.conversationComponents = conversationComponents;
        this.persistenceStore = messagingStorage;
        this.conversationTracker = conversationTracker;
        this.savedStateHandle = savedStateHandle;
        this.visibleScreenTracker = visibleScreenTracker;
        this.sdkCoroutineScope = sdkCoroutineScope;
        this.conversationId = conversationId;
        // With no saved state handle, proactiveMessageId stays null and
        // hasRepliedToProactiveMessage stays false.
        if (savedStateHandle != null) {
            this.proactiveMessageId = savedStateHandle.get("PROACTIVE_MESSAGE_ID");
            // Boolean.TRUE.equals turns a missing or non-boolean value into false instead of
            // failing on unboxing a null.
            this.hasRepliedToProactiveMessage = Boolean.TRUE.equals(savedStateHandle.get("HAS_REPLIED_TO_PROACTIVE_MESSAGE"));
        }
        ConversationScreenState initial = new ConversationScreenState();
        // Bit n of the mask matches the n-th value argument, counting from one, and a cleared bit
        // lets that argument replace the field. Here bits 6, 16, 17 and 18 are cleared, so
        // conversationId (the sixth argument), load-more status 3 and the two attachment flags
        // from the settings replace the fresh state's defaults.
        this.screenState = StateFlowKt.MutableStateFlow(ConversationScreenState.copy(initial, null, null, null, null, null,
                conversationId, false, 0, null, false, false, null, null, null, false, 3, messagingSettings.attachmentsEnabled,
                messagingSettings.cameraEnabled, false, ALL & ~(1 << 6 | 1 << 16 | 1 << 17 | 1 << 18)));
    }

    public final class Preferences {
        public void store(Object value, String key) {
            // Writes the value under the key in the saved state handle; the constructor reads the
            // two proactive-message keys back from that handle when the view model is built again.
            savedStateHandle.set(key, value);
        }
    }

    public final class MessageLogMapper {
        public List map(Conversation conversation, java.time.LocalDateTime newMessagesSince, app.model.TypingUser typingUser, int loadMoreStatus) {
            // Passes newMessagesSince and the typing user through as given, whereas createState
            // always passes null for newMessagesSince.
            return conversationComponents.buildMessageItems(conversation, newMessagesSince, typingUser, loadMoreStatus);
        }
    }

    /** Sends an activity signal of the conversation. */
    public final void sendActivityData(SendActivityData action) {
        // Goes through dispatchAction, so sendActivity sends the signal from a coroutine in the
        // view model scope and this call does not wait for it.
        dispatchAction(action);
    }

    /** Keeps the composer text of the conversation. */
    private Object persistComposer(PersistComposerText action) {
        // Reads the stored record for the action's conversation and saves a copy carrying the
        // action's composer text. It never returns the suspension marker, so persistComposerText
        // finishes in its first step.
        persistenceStore.save(MessagingUIPersistence.copyOf(persistenceStore.load(action.conversationId), action.composerText, null, 5));
        return Unit.INSTANCE;
    }

    /** Shows the composer text kept for the conversation. */
    private Object restoreComposer(String id) {
        // Only bit 12 is cleared, so the twelfth argument, the stored composer text, replaces that
        // field and every other field keeps its value.
        setState(ConversationScreenState.copy(screenState.getValue(), null, null, null, null, null, null, false, 0, null, false,
                false, persistenceStore.load(id).composerText, null, null, false, 0, false, false, false, ALL & ~(1 << 12)));
        return Unit.INSTANCE;
    }

    /** A copy mask that keeps every field of a ConversationScreenState. */
    private static final int ALL = 0xFFFFF;

    /** The state, with the screen's listener on the conversation kit while it is collected, which refreshes the conversation first. */
    public final kotlinx.coroutines.flow.Flow<ConversationScreenState> screenStateUpdates() {
        // Runs as an onStart action, so each new collector registers the listener again.
        Function2 addListener = (collector, c) -> {
            conversationKit.addListener(eventListener);
            return Unit.INSTANCE;
        };
        // Collecting the result runs the outer onStart, RefreshConversationRoutine, first, then
        // the inner one that adds the listener, and then emits screenState's values. When
        // collection ends, whether normally, by an error or by cancellation, the
        // ViewModelErrorHandler built with this view model is called.
        return FlowKt.onCompletion(FlowKt.onStart(FlowKt.onStart(screenState, addListener), new RefreshConversationRoutine(this)),
                new app.messaging.ui.ViewModelErrorHandler(this, null, 1));
    }

    public final void setState(ConversationScreenState state) {
        // Replaces the whole value; a MutableStateFlow drops a value equal to the current one, so
        // collectors only see changes.
        screenState.setValue(state);
    }

    /** Sets whether older messages are loading and the load-more status (2 failed, else from the conversation), and shows them in the message log. */
    private void setLoading(boolean loadingMore, int loadMoreStatus) {
        // Clears bits 15 and 16, so loadingMore and loadMoreStatus replace the fifteenth and
        // sixteenth fields.
        setState(ConversationScreenState.copy(screenState.getValue(), null, null, null, null, null, null, false, 0, null, false,
                false, null, null, null, loadingMore, loadMoreStatus, false, false, false, ALL & ~(1 << 15 | 1 << 16)));
        ConversationScreenState state = screenState.getValue();
        // The log is rebuilt from the state just written because createState reads loadMoreStatus
        // from it. After setLoading(false, 2) the 2 is kept and the failed row shows; after
        // setLoading(false, 3) the status becomes 1 if older messages remain. Without a
        // conversation only the two fields change.
        if (state.conversation != null) {
            setState(createState(state.conversation, state.composerText, loadingMore));
        }
    }

    /**
     * The state showing the conversation: its message log, built by the message log components,
     * with the load-more row: loading (1) while older messages exist, failed (2) until the next
     * load, else none (3).
     */
    public final ConversationScreenState createState(Conversation conversation, String composerText, boolean loadingMore) {
        ConversationScreenState state = screenState.getValue();
        // A stored 2 sticks until a caller such as setLoading writes another status; otherwise the
        // status is 1 while older messages exist and 3 when none do. For example, a stored 3 with
        // hasPrevious true gives 1.
        int loadMoreStatus = state.loadMoreStatus == 2 ? 2 : conversation.hasPrevious ? 1 : 3;
        // A null components object gives an empty message log instead of an exception.
        List items = conversationComponents == null ? CollectionsKt.emptyList()
                : conversationComponents.buildMessageItems(conversation, null, state.typingUser, loadMoreStatus);
        // Bits 4, 5, 6, 12, 15 and 16 are cleared, so the items, the conversation, its id, the
        // composer text, loadingMore and the computed status replace the old fields, and every
        // other field of the current state is kept.
        return ConversationScreenState.copy(state, null, null, null, items, conversation, conversation.id, false, 0, null,
                false, false, composerText, null, null, loadingMore, loadMoreStatus, false, false, false,
                ALL & ~(1 << 4 | 1 << 5 | 1 << 6 | 1 << 12 | 1 << 15 | 1 << 16));
    }

    /** The items the screen shows. */
    public final void submit(ItemsSubmission submission) {
        // Only stores the list and leaves screenState unchanged, so collectors of the state flow
        // are not notified.
        shownItems = submission.items;
    }

    /** Runs an action of the screen: the view model's own operations here, the rest in SendMessageRoutine. */
    public final void dispatchAction(ScreenAction action) {
        // Each branch below wraps one suspend operation in a block that the launch at the end runs
        // in the view model scope, so the work is cancelled together with that scope.
        Function2 block;
        if (action instanceof MarkAsReadAction) {
            block = (scope, c) -> markAsRead((Continuation) c);
        } else if (action instanceof RetryConnectionAction) {
            block = (scope, c) -> reconnect(action, null, (Continuation) c);
        } else if (action instanceof PersistComposerText) {
            block = (scope, c) -> persistComposerText(action, (Continuation) c);
        } else if (action instanceof ClearUnreadAction) {
            block = (scope, c) -> clearUnread((Continuation) c);
        } else if (action instanceof SendActivityData) {
            block = (scope, c) -> sendActivity(action, (Continuation) c);
        } else if (action instanceof ResendFailedMessage) {
            block = (scope, c) -> resendFailedMessage(action, (Continuation) c);
        } else if (action instanceof PermissionDeniedAction || action instanceof PermissionGrantedAction) {
            // Permission results need no coroutine. Bit 11 is cleared, so the eleventh field
            // becomes true for a denial and false for a grant, and the method returns before
            // launching anything.
            setState(ConversationScreenState.copy(screenState.getValue(), null, null, null, null, null, null, false, 0, null,
                    false, action instanceof PermissionDeniedAction, null, null, null, false, 0, false, false, false, ALL & ~(1 << 11)));
            return;
        } else if (action instanceof ItemsSubmission) {
            // Handled at once and returned from, like permissions, since submit does not suspend.
            submit((ItemsSubmission) action);
            return;
        } else {
            // Any action not matched above, HideView included, is handed with this view model to
            // SendMessageRoutine, which runs as the launched block.
            block = new SendMessageRoutine(action, this);
        }
        // CoroutineStart.DEFAULT schedules the block on the scope's dispatcher, so this method
        // returns without waiting, and any exception is raised inside the coroutine, not here.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /**
     * Loads older messages of the conversation; the conversation kit shows them in the conversation
     * it publishes. The load failed when the conversation shown gained no messages and still has
     * older ones.
     */
    public static Object loadMore(ConversationViewModel vm, LoadMoreMessages action, Continuation continuation) {
        LoadMoreContinuation c;
        // A LoadMoreContinuation whose label has the sign bit set is resuming from its
        // invokeSuspend, and removing the bit recovers the step. Any other continuation means a
        // first call, so a new LoadMoreContinuation is made that completes into the caller's
        // continuation.
        if (continuation instanceof LoadMoreContinuation && (((LoadMoreContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (LoadMoreContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new LoadMoreContinuation(vm, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        // Step 0 starts the load and step 1 judges it; if the kit call does not suspend, its
        // result falls straight through from step 0 into step 1.
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedViewModel = vm;
                c.savedConversationId = action.conversationId;
                c.savedBeforeTimestamp = action.beforeTimestamp;
                // The state before the load is kept so that step 1 can compare message counts.
                c.savedState = new FlowState(vm.screenState.getValue());
                // Shows the loading row at once; writing 1 also replaces a stored 2, so
                // createState does not keep the failed row during the new try.
                vm.setLoading(true, 1);
                c.label = 1;
                try {
                    // Integer.parseInt throws NumberFormatException for an id that is not a
                    // decimal int; the catch turns it, like any other RuntimeException raised
                    // while starting the load, into the failed status 2.
                    result = vm.conversationKit.loadMoreMessages(Integer.parseInt(action.conversationId), c);
                } catch (RuntimeException e) {
                    vm.setLoading(false, 2);
                    return Unit.INSTANCE;
                }
                if (result == suspended) {
                    return suspended;
                }
                // falls through
            case 1:
                // A failure delivered on resumption is rethrown here before any state is written.
                ResultKt.throwOnFailure(result);
                vm = (ConversationViewModel) c.savedViewModel;
                Conversation before = ((FlowState) c.savedState).state.conversation;
                Conversation after = vm.screenState.getValue().conversation;
                // The load counts as done when a conversation is shown and either no older
                // messages remain, none was shown before, or it gained messages. For example, 20
                // messages before and 40 after give 3, which createState turns into 1 if older
                // ones still exist; 20 and 20 with hasPrevious true give 2.
                boolean loaded = after != null && (!after.hasPrevious || before == null || after.messages.size() > before.messages.size());
                vm.setLoading(false, loaded ? 3 : 2);
                return Unit.INSTANCE;
            default:
                // Reached only when the label holds a step this method does not have.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Fetches the conversation through the conversation kit and shows it. */
    public static Object fetchConversation(ConversationViewModel vm, Continuation continuation) {
        FetchConversationContinuation c;
        // This is the same resume test as in loadMore. reconnect and startScreen pass their own
        // continuations, which fail the test and become the completion of a new one, so they are
        // resumed once the fetch ends.
        if (continuation instanceof FetchConversationContinuation && (((FetchConversationContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (FetchConversationContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new FetchConversationContinuation(vm, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedViewModel = vm;
                c.label = 1;
                // joinConversation takes the id as a string, while markAsRead here and
                // loadMoreMessages take it parsed as an int.
                result = vm.conversationKit.joinConversation(vm.conversationId, c);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                vm = c.savedViewModel;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // A result that is not a KitSuccess leaves the state unchanged and still returns Unit, so
        // callers cannot tell it from a success by the return value.
        if (result instanceof KitSuccess) {
            // Messages shown that the fetched conversation lacks, such as those that came meanwhile, stay.
            Conversation conversation = ((Conversation) ((KitSuccess) result).value).keeping(vm.screenState.getValue().conversation);
            c.savedConversation = conversation;
            // Carries over the composer text then on screen, and createState rebuilds the log with
            // loadingMore false.
            vm.setState(vm.createState(conversation, vm.screenState.getValue().composerText, false));
        }
        return Unit.INSTANCE;
    }

    /** Marks the conversation read. */
    public final Object markAsRead(Continuation continuation) {
        MarkAsReadContinuation c;
        if (continuation instanceof MarkAsReadContinuation && (((MarkAsReadContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (MarkAsReadContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new MarkAsReadContinuation(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedViewModel = this;
                c.label = 1;
                // The id must parse as an int; no code in this method catches the
                // NumberFormatException, so it ends the launched coroutine.
                result = conversationKit.markAsRead(Integer.parseInt(conversationId), c);
                if (result == suspended) {
                    return suspended;
                }
                break;
            // The kit's result is only checked for a thrown failure; the method returns Unit
            // whatever the kit reports.
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }

    /** Connects again, then shows the conversation again. */
    public final Object reconnect(Object action, Object unused, Continuation continuation) {
        ReconnectContinuation c;
        if (continuation instanceof ReconnectContinuation && (((ReconnectContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ReconnectContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ReconnectContinuation(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedViewModel = this;
                c.label = 1;
                // Step 0 reconnects, step 1 fetches with the view model saved in step 0, and step
                // 2 only checks the fetch for failure.
                result = conversationKit.reconnect(c);
                if (result == suspended) {
                    return suspended;
                }
                // falls through
            case 1:
                ResultKt.throwOnFailure(result);
                c.label = 2;
                // c is passed as the fetch's continuation; fetchConversation wraps it, and when a
                // suspended fetch finishes it resumes c, which re-enters reconnect at label 2.
                result = fetchConversation(c.savedViewModel, c);
                if (result == suspended) {
                    return suspended;
                }
                // falls through
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Keeps the composer text of the conversation. */
    public final Object persistComposerText(Object action, Continuation continuation) {
        PersistComposerTextContinuation c;
        if (continuation instanceof PersistComposerTextContinuation && (((PersistComposerTextContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (PersistComposerTextContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new PersistComposerTextContinuation(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.label = 1;
                // The cast requires a PersistComposerText, which is the only action type
                // dispatchAction routes here.
                result = persistComposer((PersistComposerText) action);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }

    /** Shows the composer text kept for the conversation. */
    public final Object restoreComposerText(String id, Continuation continuation) {
        RestoreComposerTextContinuation c;
        if (continuation instanceof RestoreComposerTextContinuation && (((RestoreComposerTextContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (RestoreComposerTextContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new RestoreComposerTextContinuation(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedViewModel = this;
                c.label = 1;
                // restoreComposer never returns the suspension marker, so a call through this path
                // returns in step 0.
                result = restoreComposer(id);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }

    /** Clears the unread messages: marks the conversation read and shows it again. */
    public final Object clearUnread(Continuation continuation) {
        ClearUnreadContinuation c;
        if (continuation instanceof ClearUnreadContinuation && (((ClearUnreadContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ClearUnreadContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ClearUnreadContinuation(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.label = 1;
                // Makes the same kit call as markAsRead, without saving the view model; this body
                // itself writes no screen state.
                result = conversationKit.markAsRead(Integer.parseInt(conversationId), c);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }

    /** Starts the screen: shows the conversation, then the composer text kept for it. */
    public final Object startScreen(Continuation continuation) {
        StartScreenContinuation c;
        if (continuation instanceof StartScreenContinuation && (((StartScreenContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (StartScreenContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new StartScreenContinuation(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedViewModel = this;
                c.label = 1;
                // The fetch finishes before the composer text is restored. createState in the
                // fetch carries over the composer text then on screen, and restoreComposer
                // afterwards replaces only that field with the stored text.
                result = fetchConversation(this, c);
                if (result == suspended) {
                    return suspended;
                }
                // falls through
            case 1:
                ResultKt.throwOnFailure(result);
                c.label = 2;
                // The view model is taken from the continuation, so the same instance is used
                // after a resumption.
                result = c.savedViewModel.restoreComposerText(c.savedViewModel.conversationId, c);
                if (result == suspended) {
                    return suspended;
                }
                // falls through
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Sends an activity signal of the conversation. */
    public final Object sendActivity(Object action, Continuation continuation) {
        SendActivityContinuation c;
        if (continuation instanceof SendActivityContinuation && (((SendActivityContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (SendActivityContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new SendActivityContinuation(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.label = 1;
                // Sends the activity data with the conversation id carried by the action, not with
                // this view model's conversationId.
                result = conversationKit.sendActivityData(((SendActivityData) action).activityData, ((SendActivityData) action).conversationId, c);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }

    /** Sends a failed message again. */
    public final Object resendFailedMessage(Object action, Continuation continuation) {
        ResendFailedMessageContinuation c;
        if (continuation instanceof ResendFailedMessageContinuation && (((ResendFailedMessageContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ResendFailedMessageContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ResendFailedMessageContinuation(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedViewModel = this;
                c.label = 1;
                // A failed upload is uploaded again; other messages are sent again.
                Message failed = ((ResendFailedMessage) action).failedMessageContainer.message;
                // Both branches use the action's conversation id, and step 1 only checks the
                // result for a thrown failure.
                result = failed.content instanceof MessageContent$FileUpload
                        ? ViewModelOperationsKt.sendUpload(this, failed, ((ResendFailedMessage) action).conversationId, c)
                        : conversationKit.sendMessage(failed, ((ResendFailedMessage) action).conversationId, c);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
