package app.messages.render;

import android.text.Editable;

import com.google.android.gms.internal.measurement.F1_2;

import java.io.IOException;
import java.util.List;

import avatar.AvatarState;
import avatar.AvatarViewRendering;
import avatarview.AvatarSource;
import builders.ValueBox;
import kotlin.collections.EmptyList;
import compat.ContextColorResolver;
import connectionbanner.ConnectionBannerRendering;
import connectionbanner.ConnectionBannerSavedState;
import connectionbanner.ConnectionBannerState;
import connectionbanner.ConnectionState;
import conversationlist.EntryAdapter;
import core.UninitializedValue;
import kotlin.Unit;
import kotlinx.coroutines.DisposableHandle;
import datastore.FileStore;
import datastore.StoreFailure;
import diskcache.JournalCache;
import app.conversation.delegates.FileDownloader;
import effects.AlertEffect;
import effects.EventCollector;
import effects.FailureEffect;
import effects.KeyedEventFactory;
import effects.KeyedNoticeEffect;
import effects.KeyedSignalEffect;
import effects.KeyedSignalNoticeEffect;
import effects.ListOutcomeEffect;
import effects.NoticeEffect;
import effects.OutcomeEffect;
import effects.OutcomeEvent;
import effects.OutcomeNoticeEffect;
import effects.OutcomeNoticeEvent;
import effects.SignalEffect;
import effects.StatusEffect;
import effects.SuccessAlertEffect;
import effects.SuccessNoticeEffect;
import effects.SuccessSignalEffect;
import effects.SuccessStatusEffect;
import effects.SuccessUpdateEffect;
import effects.UnitOutcomeEffect;
import failure.UnreachableBranchException;
import events.EventFactory;
import forms.FormState;
import app.forms.OptionsHost;
import kotlin.jvm.functions.Function1;
import holders.ValueHolder;
import input.InputRendering;
import input.InputState;
import io.flutter.plugin.editing.h_2;
import logentries.ConversationEntry;
import results.Failure;
import results.Outcome;
import results.Success;
import kotlin.jvm.internal.Lambda;
import runtime.Preconditions;
import storage.StorageConnection;
import tasks.Resumable;
import text.Strings;
import typingindicator.TypingIndicatorCellView;
import typingindicator.TypingIndicatorRendering;
import typingindicator.TypingIndicatorState;
import zendesk.messaging.android.internal.conversationslistscreen.ConversationsListActivity;
import zendesk.ui.android.conversation.composer.MessageComposerView;

/**
 * Single-argument callbacks sharing one class; {@code kind} selects the one that runs on {@link #invoke}.
 */
public final class CallbackDispatcher extends Lambda implements Function1 {
    /**
     * kind picks the branch and target is cast to that branch's type, so a mismatched pair throws
     * ClassCastException on invoke; every kind above 28 takes the default branch.
     */
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int selector, Object dependency) {
        super(1);
        this.kind = selector;
        this.target = dependency;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                String p1 = (String) obj;
                Preconditions.checkNotNullParameter(p1, "it");
                String u = p1;
                FileDownloader fileDownloader = (FileDownloader) this.target;
                fileDownloader.handle(u);
                return Unit.INSTANCE;
            }
            case 1: {
                TypingIndicatorRendering rendering = (TypingIndicatorRendering) obj;
                Preconditions.checkNotNullParameter(rendering, "typingIndicatorCellRendering");
                // The old state is null-checked and then replaced, so a rendering without a state
                // fails here.
                ValueBox builder = new ValueBox(29);
                Preconditions.checkNotNullParameter(builder.value = rendering.state, "state");
                Object source = this.target;
                TypingIndicatorCellView cellView = (TypingIndicatorCellView) source;
                // Uses the same color resource as the text of direction-1 text cells.
                Integer color = ContextColorResolver.getColor(cellView.getContext(), 2131099894);
                builder.value = new TypingIndicatorState(color);
                return new TypingIndicatorRendering(builder);
            }
            case 2: {
                String conversationId = (String) obj;
                Preconditions.checkNotNullParameter(conversationId, "conversationId");
                ConversationsListActivity.openConversation((ConversationsListActivity) this.target, conversationId);
                return Unit.INSTANCE;
            }
            case 3: {
                ConversationEntry entry = (ConversationEntry) obj;
                Preconditions.checkNotNullParameter(entry, "entry");
                ConversationEntry message = entry;
                Object source = this.target;
                EntryAdapter adapter = (EntryAdapter) source;
                ((Function1) adapter.onEntryClicked).invoke(message.id);
                return Unit.INSTANCE;
            }
            case 4: {
                // The exception itself is ignored; any IOException only sets the flag.
                IOException exception = (IOException) obj;
                JournalCache _this = (JournalCache) this.target;
                _this.hasJournalErrors = true;
                return Unit.INSTANCE;
            }
            case 5: {
                // The cause is ignored; the target always resumes with Unit, and the same Unit is
                // returned.
                Throwable throwable = (Throwable) obj;
                Object result = Unit.INSTANCE;
                ((Resumable) this.target).resume(result);
                return result;
            }
            case 6: {
                ConnectionBannerRendering bannerRendering = (ConnectionBannerRendering) obj;
                Preconditions.checkNotNullParameter(bannerRendering, "connectionBannerRendering");
                F1_2 bannerBuilder = new F1_2(2);
                // Keeps the incoming listener and replaces the state with one built from the saved
                // connection state.
                bannerBuilder.b = bannerRendering.listener;
                Preconditions.checkNotNullParameter(bannerBuilder.c = bannerRendering.state, "it");
                ConnectionState connectionState = ((ConnectionBannerSavedState) this.target).connectionState;
                Preconditions.checkNotNullParameter(connectionState, "connectionState");
                bannerBuilder.c = new ConnectionBannerState(connectionState);
                return new ConnectionBannerRendering(bannerBuilder);
            }
            case 7: {
                Throwable throwable = (Throwable) obj;
                Object source = this.target;
                FileStore store = (FileStore) source;
                // A null throwable records nothing in the state flow, but the connection is still
                // closed below.
                if (throwable != null) {
                    store.stateFlow.setValue(new StoreFailure(throwable));
                }
                // only close the connection if it was ever opened
                Object current = store.lazyConnection.currentValue;
                if (current != UninitializedValue.INSTANCE) {
                    ((StorageConnection) store.lazyConnection.getValue()).close();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                // Disposes whatever the throwable, including null.
                Throwable throwable2 = (Throwable) obj;
                Object source = this.target;
                DisposableHandle closer = (DisposableHandle) source;
                closer.dispose();
                return Unit.INSTANCE;
            }
            // Cases 9 to 25 run inside mapEvents: each adds event factories to the collector, and
            // the keyed effects also register their key under a KeyedEventFactory kind.
            case 9: {
                EventCollector scope = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope, "$this$mapEvents");
                KeyedSignalEffect event = (KeyedSignalEffect) this.target;
                scope.add(new EventFactory(13, event));
                scope.addForKey(event.key, KeyedEventFactory.SIGNAL);
                return Unit.INSTANCE;
            }
            case 10: {
                EventCollector scope2 = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope2, "$this$mapEvents");
                SignalEffect item = (SignalEffect) this.target;
                scope2.add(new EventFactory(14, item));
                return Unit.INSTANCE;
            }
            case 11: {
                EventCollector scope3 = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope3, "$this$mapEvents");
                OutcomeEffect event2 = (OutcomeEffect) this.target;
                Outcome outcome = event2.outcome;
                // An outcome that is neither Success nor Failure adds nothing here, whereas cases
                // 15 and 16 throw for it.
                if (outcome instanceof Success) {
                    int variant = 0;
                    scope3.add(new OutcomeEvent(event2, variant));
                } else if (outcome instanceof Failure) {
                    int variant2 = 1;
                    scope3.add(new OutcomeEvent(event2, variant2));
                }
                return Unit.INSTANCE;
            }
            case 12: {
                EventCollector scope4 = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope4, "$this$mapEvents");
                OutcomeNoticeEffect event3 = (OutcomeNoticeEffect) this.target;
                Outcome outcome = event3.outcome;
                if (outcome instanceof Success) {
                    int variant = 0;
                    scope4.add(new OutcomeNoticeEvent(event3, variant));
                } else if (outcome instanceof Failure) {
                    int variant2 = 1;
                    scope4.add(new OutcomeNoticeEvent(event3, variant2));
                }
                return Unit.INSTANCE;
            }
            case 13: {
                EventCollector scope5 = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope5, "$this$mapEvents");
                SuccessSignalEffect event4 = (SuccessSignalEffect) this.target;
                Outcome outcome = event4.outcome;
                // Success-only effects (cases 13, 14, 20, 23, 24) drop failures without adding
                // anything; case 25 is the mirror and keeps only failures.
                if (outcome instanceof Success) {
                    scope5.add(new EventFactory(15, event4));
                }
                return Unit.INSTANCE;
            }
            case 14: {
                EventCollector scope6 = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope6, "$this$mapEvents");
                SuccessNoticeEffect event5 = (SuccessNoticeEffect) this.target;
                Outcome outcome = event5.outcome;
                if (outcome instanceof Success) {
                    scope6.add(new EventFactory(16, event5));
                }
                return Unit.INSTANCE;
            }
            case 15: {
                EventCollector scope7 = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope7, "$this$mapEvents");
                ListOutcomeEffect event6 = (ListOutcomeEffect) this.target;
                Outcome outcome = event6.outcome;
                List result;
                if (outcome instanceof Success) {
                    // Unchecked cast: a successful ListOutcomeEffect must carry a List.
                    result = (List) ((Success) outcome).value;
                } else if (outcome instanceof Failure) {
                    // A failure becomes an empty list, so the render action always gets a list and
                    // the key is registered on both paths.
                    result = EmptyList.INSTANCE;
                } else {
                    throw new UnreachableBranchException();
                }
                int code9 = 9;
                scope7.add(new RenderAction(result, code9, event6));
                KeyedEventFactory eventKind = KeyedEventFactory.LIST_OUTCOME;
                scope7.addForKey(event6.key, eventKind);
                return Unit.INSTANCE;
            }
            case 16: {
                EventCollector scope8 = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope8, "$this$mapEvents");
                UnitOutcomeEffect event7 = (UnitOutcomeEffect) this.target;
                Outcome outcome = event7.outcome;
                Outcome result2;
                if (outcome instanceof Failure) {
                    // A failure passes through unchanged; a success loses its value and becomes
                    // Success of Unit.
                    result2 = outcome;
                } else if (outcome instanceof Success) {
                    result2 = new Success(Unit.INSTANCE);
                } else {
                    throw new UnreachableBranchException();
                }
                scope8.add(new EventFactory(17, result2));
                return Unit.INSTANCE;
            }
            case 17: {
                EventCollector scope9 = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope9, "$this$mapEvents");
                KeyedNoticeEffect event10 = (KeyedNoticeEffect) this.target;
                // Registers the key only; no event factory is added for this effect.
                String message = event10.key;
                KeyedEventFactory eventKind = KeyedEventFactory.NOTICE;
                scope9.addForKey(message, eventKind);
                return Unit.INSTANCE;
            }
            case 18: {
                EventCollector scope10 = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope10, "$this$mapEvents");
                KeyedSignalNoticeEffect event11 = (KeyedSignalNoticeEffect) this.target;
                scope10.add(new EventFactory(18, event11));
                String msg = event11.key;
                KeyedEventFactory eventKind = KeyedEventFactory.SIGNAL_NOTICE;
                scope10.addForKey(msg, eventKind);
                return Unit.INSTANCE;
            }
            case 19: {
                EventCollector scope11 = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope11, "$this$mapEvents");
                NoticeEffect event12 = (NoticeEffect) this.target;
                scope11.add(new EventFactory(19, event12));
                return Unit.INSTANCE;
            }
            case 20: {
                EventCollector scope12 = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope12, "$this$mapEvents");
                SuccessAlertEffect event13 = (SuccessAlertEffect) this.target;
                Outcome outcome = event13.outcome;
                if (outcome instanceof Success) {
                   scope12.add(new EventFactory(20, event13));
                }
                return Unit.INSTANCE;
            }
            case 21: {
                EventCollector scope13 = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope13, "$this$mapEvents");
                AlertEffect event14 = (AlertEffect) this.target;
                scope13.add(new EventFactory(21, event14));
                return Unit.INSTANCE;
            }
            case 22: {
                EventCollector scope14 = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope14, "$this$mapEvents");
                StatusEffect action = (StatusEffect) this.target;
                scope14.add(new EventFactory(22, action));
                return Unit.INSTANCE;
            }
            case 23: {
                EventCollector scope15 = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope15, "$this$mapEvents");
                SuccessStatusEffect event15 = (SuccessStatusEffect) this.target;
                Outcome outcome = event15.outcome;
                if (outcome instanceof Success) {
                    scope15.add(new EventFactory(23, event15));
                }
                return Unit.INSTANCE;
            }
            case 24: {
                EventCollector scope16 = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope16, "$this$mapEvents");
                SuccessUpdateEffect event16 = (SuccessUpdateEffect) this.target;
                Outcome outcome = event16.outcome;
                if (outcome instanceof Success) {
                    scope16.add(new EventFactory(24, event16));
                }
                return Unit.INSTANCE;
            }
            case 25: {
                EventCollector scope17 = (EventCollector) obj;
                Preconditions.checkNotNullParameter(scope17, "$this$mapEvents");
                FailureEffect event17 = (FailureEffect) this.target;
                Outcome outcome = event17.outcome;
                if (outcome instanceof Failure) {
                    scope17.add(new EventFactory(25, event17));
                }
                return Unit.INSTANCE;
            }
            case 26: {
                AvatarViewRendering avatarRendering = (AvatarViewRendering) obj;
                Preconditions.checkNotNullParameter(avatarRendering, "avatarViewRendering");
                ValueHolder avatarBuilder = new ValueHolder(9);
                // The old avatar state must be non-null but is otherwise discarded in favor of the
                // source's state.
                Object previous = avatarBuilder.value = avatarRendering.state;
                AvatarState previousState = (AvatarState) previous;
                Preconditions.checkNotNullParameter(previousState, "it");
                avatarBuilder.value = ((AvatarSource) this.target).avatarState;
                return new AvatarViewRendering(avatarBuilder);
            }
            case 27: {
                Editable input = (Editable) obj;
                Object source = this.target;
                MessageComposerView composerView = (MessageComposerView) source;
                // The composer call runs only for non-blank input, but the send action below runs
                // every time with the trimmed text, even when that text is blank.
                if (input != null && !Strings.isBlank(input)) {
                    composerView.setSendEnabled(true);
                }
                Function1 sendAction = (Function1) composerView.rendering.onSendButtonClicked;
                String str = Strings.trim(String.valueOf(input)).toString();
                sendAction.invoke(str);
                return Unit.INSTANCE;
            }
            case 28: {
                // The options host is only null-checked; the result depends solely on the form's
                // enabled flag.
                Preconditions.checkNotNullParameter((OptionsHost) obj, "it");
                Object source = this.target;
                boolean boolResult =
                    ((FormState) source).enabled;
                Boolean boolResultBoxed = boolResult;
                return boolResultBoxed;
            }
            default: {
                // Builds a fresh InputState, copied once with the text and once more with 2; the
                // incoming rendering's state is null-checked but not carried over.
                Preconditions.checkNotNullParameter((InputRendering) obj, "it");
                h_2 handler = new h_2(3);
                String text = (String) this.target;
                Preconditions.checkNotNullParameter((InputState) handler.m, "it");
                handler.m = InputState.copy(InputState.copy(new InputState(), text, 0, false, null, null, false, 62), null, 2, false, null,
                        null, false, 61);
                return new InputRendering(handler);
            }
        }
    }
}
