package app.conversation4;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

import action.ScreenAction;
import app.conversation2.ConversationComponents;
import app.conversation3.ConversationApi;
import coroutine.CoroutineUtils;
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
 * the ResumeViewModel continuations.
 */
public final class ConversationViewModel extends ViewModel {

    public final MessagingSettings messagingSettings;
    public final ConversationRepository conversationRepository;
    public final ConversationApi conversationKit;
    public final ConversationComponents conversationComponents;
    public final MessagingStorage persistenceStore;
    public final io.flutter.plugin.editing.h_2 editingPlugin;
    public final SavedStateHandle savedStateHandle;
    public final VisibleScreenTracker visibleScreenTracker;
    public final CoroutineScope sdkCoroutineScope;
    public final String conversationId;
    public final MutableStateFlow<ConversationScreenState> screenState;
    public boolean typingTimerRunning;
    public Job checkConversationJob;
    public List<?> shownItems = CollectionsKt.emptyList();
    /** The values of the conversation's forms as they are filled in, restored from storage when the screen starts. */
    public final java.util.LinkedHashMap<String, app.forms.FormState> forms = new java.util.LinkedHashMap<>();
    public final app.messaging.ui.ConversationKitEventHandler eventListener = new app.messaging.ui.ConversationKitEventHandler(3, this);
    public Integer proactiveMessageId;
    /** What the screen keeps across its recreation: values stored in its saved state. */
    public final Preferences preferences = new Preferences();
    /** Builds the message log of a conversation through the message log components. */
    public final MessageLogMapper messageLogMapper = new MessageLogMapper();
    public boolean hasRepliedToProactiveMessage;

    public ConversationViewModel(MessagingSettings messagingSettings, ConversationRepository conversationRepository,
            ConversationApi conversationKit, ConversationComponents conversationComponents, MessagingStorage messagingStorage,
            io.flutter.plugin.editing.h_2 editingPlugin, SavedStateHandle savedStateHandle,
            VisibleScreenTracker visibleScreenTracker, CoroutineScope sdkCoroutineScope, String conversationId) {
        this.messagingSettings = messagingSettings;
        this.conversationRepository = conversationRepository;
        this.conversationKit = conversationKit;
        this.conversationComponents = conversationComponents;
        this.persistenceStore = messagingStorage;
        this.editingPlugin = editingPlugin;
        this.savedStateHandle = savedStateHandle;
        this.visibleScreenTracker = visibleScreenTracker;
        this.sdkCoroutineScope = sdkCoroutineScope;
        this.conversationId = conversationId;
        if (savedStateHandle != null) {
            this.proactiveMessageId = savedStateHandle.get("PROACTIVE_MESSAGE_ID");
            this.hasRepliedToProactiveMessage = Boolean.TRUE.equals(savedStateHandle.get("HAS_REPLIED_TO_PROACTIVE_MESSAGE"));
        }
        ConversationScreenState initial = new ConversationScreenState();
        this.screenState = StateFlowKt.MutableStateFlow(ConversationScreenState.copy(initial, null, null, null, null, null,
                conversationId, false, 0, null, false, false, null, null, null, false, 3, messagingSettings.attachmentsEnabled,
                messagingSettings.cameraEnabled, false, ALL & ~(1 << 6 | 1 << 16 | 1 << 17 | 1 << 18)));
    }

    public final class Preferences {
        public void store(Object value, String key) {
            savedStateHandle.set(key, value);
        }
    }

    public final class MessageLogMapper {
        public List map(Conversation conversation, java.time.LocalDateTime newMessagesSince, com.google.android.gms.internal.measurement.a2 typingUser, int loadMoreStatus) {
            return conversationComponents.buildMessageItems(conversation, newMessagesSince, typingUser, loadMoreStatus);
        }
    }

    /** Sends an activity signal of the conversation. */
    public final void sendActivityData(SendActivityData action) {
        dispatchAction(action);
    }

    /** Keeps the composer text of the conversation. */
    private Object persistComposer(PersistComposerText action) {
        persistenceStore.save(MessagingUIPersistence.copyOf(persistenceStore.load(action.conversationId), action.composerText, null, 5));
        return Unit.INSTANCE;
    }

    /** Shows the composer text kept for the conversation. */
    private Object restoreComposer(String id) {
        setState(ConversationScreenState.copy(screenState.getValue(), null, null, null, null, null, null, false, 0, null, false,
                false, persistenceStore.load(id).composerText, null, null, false, 0, false, false, false, ALL & ~(1 << 12)));
        return Unit.INSTANCE;
    }

    /** A copy mask that keeps every field of a ConversationScreenState. */
    private static final int ALL = 0xFFFFF;

    /** The state, with the screen's listener on the conversation kit while it is collected, which refreshes the conversation first. */
    public final kotlinx.coroutines.flow.Flow<ConversationScreenState> screenStateUpdates() {
        Function2 addListener = (collector, c) -> {
            conversationKit.addListener(eventListener);
            return Unit.INSTANCE;
        };
        return FlowKt.onCompletion(FlowKt.onStart(FlowKt.onStart(screenState, addListener), new RefreshConversationRoutine(this)),
                new app.messaging.ui.ViewModelErrorHandler(this, null, 1));
    }

    public final void setState(ConversationScreenState state) {
        screenState.setValue(state);
    }

    /** Sets whether older messages are loading and the load-more status (2 failed, else from the conversation), and shows them in the message log. */
    private void setLoading(boolean loadingMore, int loadMoreStatus) {
        setState(ConversationScreenState.copy(screenState.getValue(), null, null, null, null, null, null, false, 0, null, false,
                false, null, null, null, loadingMore, loadMoreStatus, false, false, false, ALL & ~(1 << 15 | 1 << 16)));
        ConversationScreenState state = screenState.getValue();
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
        int loadMoreStatus = state.loadMoreStatus == 2 ? 2 : conversation.hasPrevious ? 1 : 3;
        List items = conversationComponents == null ? CollectionsKt.emptyList()
                : conversationComponents.buildMessageItems(conversation, null, state.typingUser, loadMoreStatus);
        return ConversationScreenState.copy(state, null, null, null, items, conversation, conversation.id, false, 0, null,
                false, false, composerText, null, null, loadingMore, loadMoreStatus, false, false, false,
                ALL & ~(1 << 4 | 1 << 5 | 1 << 6 | 1 << 12 | 1 << 15 | 1 << 16));
    }

    /** The items the screen shows. */
    public final void submit(ItemsSubmission submission) {
        shownItems = submission.items;
    }

    /** Runs an action of the screen: the view model's own operations here, the rest in SendMessageRoutine. */
    public final void dispatchAction(ScreenAction action) {
        Function2 block;
        if (action instanceof MarkAsReadAction) {
            block = (scope, c) -> resumeK((Continuation) c);
        } else if (action instanceof RetryConnectionAction) {
            block = (scope, c) -> resumeL(action, null, (Continuation) c);
        } else if (action instanceof PersistComposerText) {
            block = (scope, c) -> resumeM(action, (Continuation) c);
        } else if (action instanceof ClearUnreadAction) {
            block = (scope, c) -> resumeP((Continuation) c);
        } else if (action instanceof SendActivityData) {
            block = (scope, c) -> resumeS(action, (Continuation) c);
        } else if (action instanceof ResendFailedMessage) {
            block = (scope, c) -> resumeT(action, (Continuation) c);
        } else if (action instanceof PermissionDeniedAction || action instanceof PermissionGrantedAction) {
            setState(ConversationScreenState.copy(screenState.getValue(), null, null, null, null, null, null, false, 0, null,
                    false, action instanceof PermissionDeniedAction, null, null, null, false, 0, false, false, false, ALL & ~(1 << 11)));
            return;
        } else if (action instanceof ItemsSubmission) {
            submit((ItemsSubmission) action);
            return;
        } else {
            block = new SendMessageRoutine(action, this);
        }
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(this), null, block, 1);
    }

    /**
     * Loads older messages of the conversation; the conversation kit shows them in the conversation
     * it publishes. The load failed when the conversation shown gained no messages and still has
     * older ones.
     */
    public static Object resumeD(ConversationViewModel vm, LoadMoreMessages action, Continuation continuation) {
        ResumeViewModelD c;
        if (continuation instanceof ResumeViewModelD && (((ResumeViewModelD) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ResumeViewModelD) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ResumeViewModelD(vm, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedObject = vm;
                c.savedString = action.conversationId;
                c.savedDouble = action.beforeTimestamp;
                c.savedValue = new FlowState(vm.screenState.getValue());
                vm.setLoading(true, 1);
                c.label = 1;
                try {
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
                ResultKt.throwOnFailure(result);
                vm = (ConversationViewModel) c.savedObject;
                Conversation before = ((FlowState) c.savedValue).state.conversation;
                Conversation after = vm.screenState.getValue().conversation;
                boolean loaded = after != null && (!after.hasPrevious || before == null || after.messages.size() > before.messages.size());
                vm.setLoading(false, loaded ? 3 : 2);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Fetches the conversation through the conversation kit and shows it. */
    public static Object resumeE(ConversationViewModel vm, Continuation continuation) {
        ResumeViewModelE c;
        if (continuation instanceof ResumeViewModelE && (((ResumeViewModelE) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ResumeViewModelE) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ResumeViewModelE(vm, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedViewModel = vm;
                c.label = 1;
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
        if (result instanceof KitSuccess) {
            // Messages shown that the fetched conversation lacks, such as those that came meanwhile, stay.
            Conversation conversation = ((Conversation) ((KitSuccess) result).value).keeping(vm.screenState.getValue().conversation);
            c.savedConversation = conversation;
            vm.setState(vm.createState(conversation, vm.screenState.getValue().composerText, false));
        }
        return Unit.INSTANCE;
    }

    /** Marks the conversation read. */
    public final Object resumeK(Continuation continuation) {
        ResumeViewModelK c;
        if (continuation instanceof ResumeViewModelK && (((ResumeViewModelK) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ResumeViewModelK) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ResumeViewModelK(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        ConversationViewModel vm = this;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedViewModel = this;
                c.label = 1;
                result = conversationKit.markAsRead(Integer.parseInt(conversationId), c);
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
        return Unit.INSTANCE;
    }

    /** Connects again, then shows the conversation again. */
    public final Object resumeL(Object action, Object unused, Continuation continuation) {
        ResumeViewModelL c;
        if (continuation instanceof ResumeViewModelL && (((ResumeViewModelL) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ResumeViewModelL) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ResumeViewModelL(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedViewModel = this;
                c.label = 1;
                result = conversationKit.reconnect(c);
                if (result == suspended) {
                    return suspended;
                }
                // falls through
            case 1:
                ResultKt.throwOnFailure(result);
                c.label = 2;
                result = resumeE(c.savedViewModel, c);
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
    public final Object resumeM(Object action, Continuation continuation) {
        ResumeViewModelM c;
        if (continuation instanceof ResumeViewModelM && (((ResumeViewModelM) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ResumeViewModelM) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ResumeViewModelM(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        ConversationViewModel vm = this;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);

                c.label = 1;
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
    public final Object resumeO(String id, Continuation continuation) {
        ResumeViewModelO c;
        if (continuation instanceof ResumeViewModelO && (((ResumeViewModelO) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ResumeViewModelO) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ResumeViewModelO(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        ConversationViewModel vm = this;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedViewModel = this;
                c.label = 1;
                result = restoreComposer(id);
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
        return Unit.INSTANCE;
    }

    /** Clears the unread messages: marks the conversation read and shows it again. */
    public final Object resumeP(Continuation continuation) {
        ResumeViewModelP c;
        if (continuation instanceof ResumeViewModelP && (((ResumeViewModelP) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ResumeViewModelP) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ResumeViewModelP(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        ConversationViewModel vm = this;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);

                c.label = 1;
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
    public final Object resumeR(Continuation continuation) {
        ResumeViewModelR c;
        if (continuation instanceof ResumeViewModelR && (((ResumeViewModelR) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ResumeViewModelR) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ResumeViewModelR(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedViewModel = this;
                c.label = 1;
                result = resumeE(this, c);
                if (result == suspended) {
                    return suspended;
                }
                // falls through
            case 1:
                ResultKt.throwOnFailure(result);
                c.label = 2;
                result = c.savedViewModel.resumeO(c.savedViewModel.conversationId, c);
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
    public final Object resumeS(Object action, Continuation continuation) {
        ResumeViewModelS c;
        if (continuation instanceof ResumeViewModelS && (((ResumeViewModelS) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ResumeViewModelS) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ResumeViewModelS(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        ConversationViewModel vm = this;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);

                c.label = 1;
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
    public final Object resumeT(Object action, Continuation continuation) {
        ResumeViewModelT c;
        if (continuation instanceof ResumeViewModelT && (((ResumeViewModelT) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ResumeViewModelT) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ResumeViewModelT(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        ConversationViewModel vm = this;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedViewModel = this;
                c.label = 1;
                // A failed upload is uploaded again; other messages are sent again.
                Message failed = ((ResendFailedMessage) action).failedMessageContainer.message;
                result = failed.content instanceof MessageContent$FileUpload
                        ? ViewModelOperationsKt.sendUpload(this, failed, ((ResendFailedMessage) action).conversationId, c)
                        : conversationKit.sendMessage(failed, ((ResendFailedMessage) action).conversationId, c);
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
        return Unit.INSTANCE;
    }
}
