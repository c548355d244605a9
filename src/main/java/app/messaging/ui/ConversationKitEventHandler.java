/*
 * Routes ConversationKit events to one of four owners picked by variant: the conversations-list
 * view model, which gets a ConversationKitEventCoroutine for list-relevant events; the proactive
 * messaging manager, which reports sent, replied and opened proactive messages; an event producer
 * scope, which receives every event as is; and the conversation view model, whose screen state
 * flow this code reads and writes directly. Longer work is handed to coroutines launched in the
 * owner's scope, so onEvent returns without waiting. For the conversation view model, conversation
 * updates and typing events for a conversation other than the one in the screen state are ignored.
 */
package app.messaging.ui;

import androidx.lifecycle.ViewModelKt;

import activitydata.ActivityData;
import app.activity.ActivityEvent;
import app.activity.ProactiveMessageOpened;
import app.activity.ProactiveMessageReplied;
import app.activity.ProactiveMessageSent;
import app.campaigns.ProactiveMessagingManager;
import app.campaigns.ReportProactiveEventCoroutine;
import app.channels.EventProducerScope;
import app.conversation3.ActivityEventReceived;
import app.conversation3.ConnectionStatus;
import app.conversation3.ConnectionStatusChanged;
import app.conversation3.ConversationAdded;
import app.conversation3.ConversationKitEvent;
import app.conversation3.ConversationKitEventListener;
import app.conversation3.ConversationRemoved;
import app.conversation3.ConversationUpdated;
import app.conversation3.MessageUpserted;
import app.conversation3.PersistedUserReceived;
import app.conversation3.ProactiveMessageStatusChanged;
import app.conversation4.CheckConversationRoutine;
import app.conversation4.ConversationScreenState;
import app.conversation4.ConversationTracker;
import app.conversation4.ConversationViewModel;
import app.conversation4.SendActivityData;
import app.messaging.MessagingClient;
import app.messaging.TrackProactiveEventCoroutine;
import tracking.VisibleScreenTracker;
import app.messagingaccess.MessagingInstances;
import app.model.NoUserTyping;
import app.model.UserTyping;
import app.proactive.ProactiveMessageEvent;
import app.tracking.ProactiveEventType;

import app.model.TypingUser;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

import zendesk.conversationkit.android.model.Conversation;
import zendesk.conversationkit.android.model.Message;
import zendesk.conversationkit.android.model.Participant;
import zendesk.conversationkit.android.model.ProactiveMessage;

public final class ConversationKitEventHandler implements ConversationKitEventListener {
    // Selects which of the merged listeners this instance runs.
    public final int variant;
    /**
     * Holds the owner that variant selects: a ConversationsListScreenViewModel for 0, a
     * ProactiveMessagingManager for 1, an EventProducerScope for 2 and a ConversationViewModel
     * otherwise; a mismatched pair fails with ClassCastException on the first event.
     */
    public final Object target;

    public ConversationKitEventHandler(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onEvent(ConversationKitEvent event) {
        Object target = this.target;
        switch (variant) {
            case 0:
                {
                    ConversationsListScreenViewModel viewModel = (ConversationsListScreenViewModel) target;
                    // Only these events bring the list up to date. Any other event is ignored.
                    if (event instanceof MessageUpserted || event instanceof PersistedUserReceived
                            || event instanceof ConnectionStatusChanged || event instanceof ConversationAdded
                            || event instanceof ConversationRemoved || event instanceof ActivityEventReceived) {
                        // The screen state is read here, on the calling thread, and handed to the
                        // coroutine, so the coroutine works from the state as it was when the
                        // event arrived, not when it runs.
                        ConversationsListScreenState state = (ConversationsListScreenState) viewModel.stateFlow.getValue();
                        // Launching in viewModelScope ties the work to the view model, so it is
                        // cancelled once the view model is cleared, and onEvent itself does not
                        // block the sender.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new ConversationKitEventCoroutine(event, viewModel, state));
                    }
                    return;
                }
            case 1:
                {
                    ProactiveMessagingManager manager = (ProactiveMessagingManager) target;
                    if (event instanceof ProactiveMessageStatusChanged) {
                        ProactiveMessageEvent proactiveEvent = ((ProactiveMessageStatusChanged) event).proactiveEvent;
                        Triple<ProactiveEventType, String, Integer> triple;
                        // SENT, REPLIED_TO and OPENED each pair the event type with the message's
                        // campaignId and messageId. Any other subtype leaves the triple null, and nothing is
                        // reported.
                        if (proactiveEvent instanceof ProactiveMessageSent) {
                            ProactiveMessage message = ((ProactiveMessageSent) proactiveEvent).message;
                            triple = new Triple<>(ProactiveEventType.SENT, message.campaignId, message.messageId);
                        } else if (proactiveEvent instanceof ProactiveMessageReplied) {
                            ProactiveMessage message = ((ProactiveMessageReplied) proactiveEvent).message;
                            triple = new Triple<>(ProactiveEventType.REPLIED_TO, message.campaignId, message.messageId);
                        } else if (proactiveEvent instanceof ProactiveMessageOpened) {
                            ProactiveMessage message = ((ProactiveMessageOpened) proactiveEvent).message;
                            triple = new Triple<>(ProactiveEventType.OPENED, message.campaignId, message.messageId);
                        } else {
                            triple = null;
                        }
                        if (triple != null) {
                            String campaignId = triple.getSecond();
                            // The third element is unboxed, so a null messageId would throw here.
                            int messageId = triple.getThird().intValue();
                            ReportProactiveEventCoroutine coroutine = new ReportProactiveEventCoroutine(manager, campaignId,
                                    triple.getFirst(), messageId);
                            // The report runs in the manager's own scope; onEvent returns as soon
                            // as it is launched.
                            BuildersKt.launch(manager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                        }
                    }
                    return;
                }
            case 2:
                {
                    ((EventProducerScope) target).trySend(event);
                    return;
                }
            default:
                {
                    ConversationViewModel viewModel = (ConversationViewModel) target;
                    // The handler writes screenState directly, so the view model's screen state
                    // must be backed by a MutableStateFlow for this cast to hold.
                    MutableStateFlow stateFlow = (MutableStateFlow) viewModel.screenState;
                    ConversationTracker timestamps = viewModel.conversationTracker;
                    VisibleScreenTracker tracker = viewModel.visibleScreenTracker;
                    if (event instanceof ConversationUpdated) {
                        Conversation conversation = ((ConversationUpdated) event).conversation;
                        String conversationId = conversation.id;
                        Conversation current = ((ConversationScreenState) stateFlow.getValue()).conversation;
                        // With the state showing conversation "a", an update for "b" is dropped;
                        // while no conversation is loaded the current id is null, so an update
                        // matches only if its own id is also null.
                        if (Intrinsics.areEqual(conversationId, current != null ? current.id : null)) {
                            // timestamps.markUpdatedAway is called only when the tracker has no visible screens.
                            if (tracker.visibleScreens.isEmpty()) {
                                timestamps.markUpdatedAway(conversation);
                            }
                            Number proactiveMessageId = viewModel.proactiveMessageId;
                            // A proactive reply is looked for only while the view model holds a
                            // proactive message id and the reply flag is still false, so the check
                            // stops after the first detected reply.
                            if (proactiveMessageId != null) {
                                int messageId = proactiveMessageId.intValue();
                                if (!viewModel.hasRepliedToProactiveMessage) {
                                    // previous is the state before this update; it has to be read
                                    // before the setValue further down replaces it, otherwise both
                                    // counts would come from the new conversation.
                                    Conversation previous = ((ConversationScreenState) stateFlow.getValue()).conversation;
                                    Participant participant = conversation.participant;
                                    int previousCount;
                                    if (previous != null) {
                                        Iterable previousMessages = previous.messages;
                                        ArrayList list = new ArrayList<>();
                                        for (Object element : previousMessages) {
                                            if (((Message) element).isAuthoredBy(participant)) {
                                                list.add(element);
                                            }
                                        }
                                        previousCount = list.size();
                                    } else {
                                        previousCount = 0;
                                    }
                                    // Both counts take messages authored by the updated
                                    // conversation's participant; for example 2 such messages
                                    // before and 3 now gives 3 > 2 and a reply is recorded, while
                                    // a null previous conversation counts as 0 so any authored
                                    // message qualifies.
                                    ArrayList list = new ArrayList<>();
                                    Iterator iterator = conversation.messages.iterator();
                                    while (iterator.hasNext()) {
                                        Object element = iterator.next();
                                        if (((Message) element).isAuthoredBy(participant)) {
                                            list.add(element);
                                        }
                                    }
                                    // The user has sent a new message since the proactive message was shown.
                                    if (list.size() > previousCount) {
                                        MessagingClient client = MessagingInstances.getInstanceOrNull();
                                        if (client != null) {
                                            TrackProactiveEventCoroutine coroutine = new TrackProactiveEventCoroutine(
                                                    messageId, client, 2);
                                            BuildersKt.launch(client.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                                        }
                                        // The flag is set and persisted under
                                        // HAS_REPLIED_TO_PROACTIVE_MESSAGE whether or not a client
                                        // was found, which ends the reply check for this view
                                        // model.
                                        viewModel.hasRepliedToProactiveMessage = true;
                                        viewModel.preferences.store(Boolean.TRUE, "HAS_REPLIED_TO_PROACTIVE_MESSAGE");
                                    }
                                }
                            }
                            // Unlike the other branches, which patch the state with copy, this one
                            // rebuilds it from the new conversation through createState.
                            stateFlow.setValue(viewModel.createState(conversation, "", false));
                        }
                    } else if (event instanceof ConnectionStatusChanged) {
                        ConnectionStatusChanged statusChanged = (ConnectionStatusChanged) event;
                        ConnectionStatus status = statusChanged.connectionStatus;
                        // The current state is copied with the new connection status, and this
                        // write happens before a conversation check can be started below.
                        stateFlow.setValue(
                                ConversationScreenState.copy((ConversationScreenState) stateFlow.getValue(), null, null,
                                null, null, null, null, false, 0, statusChanged.connectionStatus, false, false, null,
                                null, null, false, 0, false, false, false, 2096639));
                        // A conversation check starts on CONNECTED_REALTIME only when there is no
                        // earlier job or isCompleted() is true for it. This keeps to at most one check,
                        // depending on isCompleted().
                        if (status == ConnectionStatus.CONNECTED_REALTIME) {
                            Job job = viewModel.checkConversationJob;
                            if (job == null || job.isCompleted()) {
                                viewModel.checkConversationJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),
                                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckConversationRoutine(viewModel));
                            }
                        }
                    } else if (event instanceof MessageUpserted) {
                        String conversationId = ((MessageUpserted) event).conversationId;
                        // CONVERSATION_READ is sent only for a conversation the tracker reports as
                        // visible; messages upserted into a hidden conversation send nothing.
                        if (tracker.isConversationVisible(conversationId)) {
                            viewModel.sendActivityData(new SendActivityData(ActivityData.CONVERSATION_READ, conversationId));
                        }
                    } else if (event instanceof ActivityEventReceived) {
                        ActivityEvent activityEvent = ((ActivityEventReceived) event).activityEvent;
                        String userName;
                        TypingUser typingUser;
                        // TYPING_START with a non-null userName yields UserTyping for that name;
                        // any other activity, and TYPING_START without a name, yields
                        // NoUserTyping.
                        if (activityEvent.activityData == ActivityData.TYPING_START
                                && (userName = activityEvent.userName) != null) {
                            typingUser = new UserTyping(userName);
                        } else {
                            typingUser = NoUserTyping.INSTANCE;
                        }
                        // When the typing user equals the one already in state, nothing is
                        // rebuilt; for example two TYPING_START events with the same name cause
                        // only one message log remap, which relies on equality of the typing-user
                        // types.
                        if (!Intrinsics.areEqual(((ConversationScreenState) stateFlow.getValue()).typingUser, typingUser)) {
                            Conversation conversation = ((ConversationScreenState) stateFlow.getValue()).conversation;
                            if (conversation != null) {
                                String eventConversationId = activityEvent.conversationId;
                                String conversationId = conversation.id;
                                // The typing change applies only to the conversation on screen; an
                                // event for another conversation is dropped even though its typing
                                // user differs.
                                if (Intrinsics.areEqual(conversationId, eventConversationId)) {
                                    ConversationScreenState state = (ConversationScreenState) stateFlow.getValue();
                                    // The time from timestamps.newMessagesSince is passed to the mapper together
                                    // with the new typing user.
                                    LocalDateTime time = timestamps.newMessagesSince(conversationId);
                                    // The message log is remapped with the new typing user in the
                                    // same copy that sets typingUser, so the log and that field
                                    // agree within one state value.
                                    stateFlow.setValue(
                                            ConversationScreenState.copy(state, null, null, null,
                                            viewModel.messageLogMapper.map(conversation, time, typingUser, 3), null, null,
                                            false, 0, null, false, false, null, null, typingUser, false, 0, false, false,
                                            false, 2080751));
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }
}
