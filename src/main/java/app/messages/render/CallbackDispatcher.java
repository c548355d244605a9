/*
 * Bundles many one-argument callbacks into one Function1 class. The constructor stores an integer
 * kind and a target, and invoke switches on kind to cast both the argument and the target to the
 * types that branch expects. Some branches rebuild a typing-indicator, connection-banner, avatar
 * or input rendering through a builder. Others forward a URL, conversation id or entry id to the
 * target, or react to a completion throwable by flagging, resuming, closing or disposing. The
 * remaining branches add events to an EventCollector, chosen by the type of the target effect and
 * often by its outcome.
 */
package app.messages.render;

import android.text.Editable;

import app.rendering.RenderingBuilder;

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
import app.conversation4.ConversationTracker;
import logentries.ConversationEntry;
import results.Failure;
import results.Outcome;
import results.Success;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import storage.StorageConnection;
import tasks.Resumable;
import kotlin.text.StringsKt;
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
     * Selects the branch in invoke: values 0 to 28 each have a case, and every other value runs
     * the default input-rendering branch.
     */
    public final int kind;
    /**
     * Cast by the chosen branch to its own type. A kind paired with a target of another type fails
     * with ClassCastException only when invoke runs, not at construction.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        // Declares arity one to the Lambda base, matching the single invoke argument.
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            // Forwards a URL string to the target's handle method; TextCellRenderingMapper creates
            // this kind for its download slot.
            case 0: {
                String url = (String) obj;
                Intrinsics.checkNotNullParameter(url, "it");
                FileDownloader fileDownloader = (FileDownloader) this.target;
                fileDownloader.handle(url);
                return Unit.INSTANCE;
            }
            case 1: {
                TypingIndicatorRendering rendering = (TypingIndicatorRendering) obj;
                Intrinsics.checkNotNullParameter(rendering, "typingIndicatorCellRendering");
                // The old state is copied into the builder only to be null-checked. It is then
                // replaced by a fresh TypingIndicatorState whose color is resolved from the cell
                // view's context.
                ValueBox builder = new ValueBox(29);
                Intrinsics.checkNotNullParameter(builder.value = rendering.state, "state");
                TypingIndicatorCellView cellView = (TypingIndicatorCellView) this.target;
                Integer color = ContextColorResolver.getColor(cellView.getContext(), 2131099894);
                builder.value = new TypingIndicatorState(color);
                return new TypingIndicatorRendering(builder);
            }
            case 2: {
                String conversationId = (String) obj;
                Intrinsics.checkNotNullParameter(conversationId, "conversationId");
                // The target activity opens the conversation with the given id; a null id throws
                // before that.
                ConversationsListActivity.openConversation((ConversationsListActivity) this.target, conversationId);
                return Unit.INSTANCE;
            }
            case 3: {
                ConversationEntry entry = (ConversationEntry) obj;
                Intrinsics.checkNotNullParameter(entry, "entry");
                EntryAdapter adapter = (EntryAdapter) this.target;
                // Only the entry's id reaches the adapter's click callback, not the entry itself.
                adapter.onEntryClicked.invoke(entry.id);
                return Unit.INSTANCE;
            }
            case 4: {
                // Any IOException sets the cache's error flag; the exception object is not
                // inspected.
                IOException exception = (IOException) obj;
                JournalCache cache = (JournalCache) this.target;
                cache.hasJournalErrors = true;
                return Unit.INSTANCE;
            }
            case 5: {
                // Resumes the target with Unit whatever the throwable is, including null, and
                // returns that same Unit.
                Throwable throwable = (Throwable) obj;
                Object result = Unit.INSTANCE;
                ((Resumable) this.target).resume(result);
                return result;
            }
            case 6: {
                ConnectionBannerRendering bannerRendering = (ConnectionBannerRendering) obj;
                Intrinsics.checkNotNullParameter(bannerRendering, "connectionBannerRendering");
                // Copies the listener and old state from the incoming rendering, then swaps the
                // state for one built from the saved connection state, so the banner shows the
                // saved state.
                RenderingBuilder bannerBuilder = new RenderingBuilder(2);
                bannerBuilder.callback = bannerRendering.listener;
                Intrinsics.checkNotNullParameter(bannerBuilder.state = bannerRendering.state, "it");
                ConnectionState connectionState = ((ConnectionBannerSavedState) this.target).connectionState;
                Intrinsics.checkNotNullParameter(connectionState, "connectionState");
                bannerBuilder.state = new ConnectionBannerState(connectionState);
                return new ConnectionBannerRendering(bannerBuilder);
            }
            case 7: {
                Throwable throwable = (Throwable) obj;
                FileStore store = (FileStore) this.target;
                // With a null throwable the state flow is left unchanged; otherwise it receives a
                // StoreFailure wrapping the throwable.
                if (throwable != null) {
                    store.stateFlow.setValue(new StoreFailure(throwable));
                }
                // only close the connection if it was ever opened
                Object current = store.lazyConnection.currentValue;
                // Reading the raw currentValue first keeps the close step from going through
                // getValue while nothing has been stored yet.
                if (current != UninitializedValue.INSTANCE) {
                    ((StorageConnection) store.lazyConnection.getValue()).close();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Throwable throwable = (Throwable) obj;
                DisposableHandle closer = (DisposableHandle) this.target;
                // Disposes the handle on every call, whatever the throwable is.
                closer.dispose();
                return Unit.INSTANCE;
            }
            case 9: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                // The signal event is added first, then the SIGNAL factory is registered under the
                // effect's key. Kinds 9, 15, 17 and 18 each register a keyed factory this way.
                KeyedSignalEffect effect = (KeyedSignalEffect) this.target;
                collector.add(new EventFactory(13, effect));
                collector.addForKey(effect.key, KeyedEventFactory.SIGNAL);
                return Unit.INSTANCE;
            }
            case 10: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                SignalEffect effect = (SignalEffect) this.target;
                // No outcome check: one event is added whatever the effect holds.
                collector.add(new EventFactory(14, effect));
                return Unit.INSTANCE;
            }
            case 11: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                OutcomeEffect effect = (OutcomeEffect) this.target;
                Outcome outcome = effect.outcome;
                // Success gives an OutcomeEvent with selector 0 and Failure one with selector 1.
                // An outcome of any other type adds nothing.
                if (outcome instanceof Success) {
                    collector.add(new OutcomeEvent(effect, 0));
                } else if (outcome instanceof Failure) {
                    collector.add(new OutcomeEvent(effect, 1));
                }
                return Unit.INSTANCE;
            }
            case 12: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                OutcomeNoticeEffect effect = (OutcomeNoticeEffect) this.target;
                Outcome outcome = effect.outcome;
                // Same split as the outcome branch above, using OutcomeNoticeEvent.
                if (outcome instanceof Success) {
                    collector.add(new OutcomeNoticeEvent(effect, 0));
                } else if (outcome instanceof Failure) {
                    collector.add(new OutcomeNoticeEvent(effect, 1));
                }
                return Unit.INSTANCE;
            }
            case 13: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                SuccessSignalEffect effect = (SuccessSignalEffect) this.target;
                Outcome outcome = effect.outcome;
                // Failures are dropped; only a Success outcome produces an event.
                if (outcome instanceof Success) {
                    collector.add(new EventFactory(15, effect));
                }
                return Unit.INSTANCE;
            }
            case 14: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                SuccessNoticeEffect effect = (SuccessNoticeEffect) this.target;
                Outcome outcome = effect.outcome;
                if (outcome instanceof Success) {
                    collector.add(new EventFactory(16, effect));
                }
                return Unit.INSTANCE;
            }
            case 15: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                ListOutcomeEffect effect = (ListOutcomeEffect) this.target;
                Outcome outcome = effect.outcome;
                List result;
                // A Success is unwrapped to its list and a Failure becomes EmptyList, so the
                // RenderAction always receives a list. For example, a Failure yields an action
                // carrying an empty list. Any other outcome type throws
                // UnreachableBranchException.
                if (outcome instanceof Success) {
                    result = (List) ((Success) outcome).value;
                } else if (outcome instanceof Failure) {
                    result = EmptyList.INSTANCE;
                } else {
                    throw new UnreachableBranchException();
                }
                collector.add(new RenderAction(result, 9, effect));
                // Registered after the action and for both outcomes, so the key is recorded even
                // when the list is empty.
                collector.addForKey(effect.key, KeyedEventFactory.LIST_OUTCOME);
                return Unit.INSTANCE;
            }
            case 16: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                UnitOutcomeEffect effect = (UnitOutcomeEffect) this.target;
                Outcome outcome = effect.outcome;
                Outcome result;
                // A Failure passes through as it is, while a Success loses its value and becomes
                // Success(Unit), so the event only tells whether the call worked.
                if (outcome instanceof Failure) {
                    result = outcome;
                } else if (outcome instanceof Success) {
                    result = new Success(Unit.INSTANCE);
                } else {
                    throw new UnreachableBranchException();
                }
                collector.add(new EventFactory(17, result));
                return Unit.INSTANCE;
            }
            case 17: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                KeyedNoticeEffect effect = (KeyedNoticeEffect) this.target;
                // Only the keyed factory is registered; this kind adds no event of its own.
                collector.addForKey(effect.key, KeyedEventFactory.NOTICE);
                return Unit.INSTANCE;
            }
            case 18: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                KeyedSignalNoticeEffect effect = (KeyedSignalNoticeEffect) this.target;
                // The event is added before the key is registered, the same order as the signal
                // branch.
                collector.add(new EventFactory(18, effect));
                collector.addForKey(effect.key, KeyedEventFactory.SIGNAL_NOTICE);
                return Unit.INSTANCE;
            }
            case 19: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                NoticeEffect effect = (NoticeEffect) this.target;
                collector.add(new EventFactory(19, effect));
                return Unit.INSTANCE;
            }
            case 20: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                SuccessAlertEffect effect = (SuccessAlertEffect) this.target;
                Outcome outcome = effect.outcome;
                if (outcome instanceof Success) {
                    collector.add(new EventFactory(20, effect));
                }
                return Unit.INSTANCE;
            }
            case 21: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                AlertEffect effect = (AlertEffect) this.target;
                // Alert and status effects are added unconditionally, unlike the success-filtered
                // branches around them.
                collector.add(new EventFactory(21, effect));
                return Unit.INSTANCE;
            }
            case 22: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                StatusEffect effect = (StatusEffect) this.target;
                collector.add(new EventFactory(22, effect));
                return Unit.INSTANCE;
            }
            case 23: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                SuccessStatusEffect effect = (SuccessStatusEffect) this.target;
                Outcome outcome = effect.outcome;
                if (outcome instanceof Success) {
                    collector.add(new EventFactory(23, effect));
                }
                return Unit.INSTANCE;
            }
            case 24: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                SuccessUpdateEffect effect = (SuccessUpdateEffect) this.target;
                Outcome outcome = effect.outcome;
                if (outcome instanceof Success) {
                    collector.add(new EventFactory(24, effect));
                }
                return Unit.INSTANCE;
            }
            case 25: {
                EventCollector collector = (EventCollector) obj;
                Intrinsics.checkNotNullParameter(collector, "$this$mapEvents");
                FailureEffect effect = (FailureEffect) this.target;
                Outcome outcome = effect.outcome;
                // The inverse filter: only a Failure outcome adds the event.
                if (outcome instanceof Failure) {
                    collector.add(new EventFactory(25, effect));
                }
                return Unit.INSTANCE;
            }
            case 26: {
                AvatarViewRendering avatarRendering = (AvatarViewRendering) obj;
                Intrinsics.checkNotNullParameter(avatarRendering, "avatarViewRendering");
                ValueHolder avatarBuilder = new ValueHolder(9);
                // The old avatar state is only null-checked; the new rendering takes the avatar
                // state held by the target source.
                AvatarState previousState = (AvatarState) (avatarBuilder.value = avatarRendering.state);
                Intrinsics.checkNotNullParameter(previousState, "it");
                avatarBuilder.value = ((AvatarSource) this.target).avatarState;
                return new AvatarViewRendering(avatarBuilder);
            }
            case 27: {
                Editable input = (Editable) obj;
                MessageComposerView composerView = (MessageComposerView) this.target;
                // Enables the send button only when the text is non-null and not blank.
                if (input != null && !StringsKt.isBlank(input)) {
                    composerView.setSendEnabled(true);
                }
                Function1 sendAction = composerView.rendering.onSendButtonClicked;
                // The text is trimmed before it reaches the send callback, so "  hi " is sent as
                // "hi".
                String text = StringsKt.trim(String.valueOf(input)).toString();
                sendAction.invoke(text);
                return Unit.INSTANCE;
            }
            case 28: {
                Intrinsics.checkNotNullParameter((OptionsHost) obj, "it");
                // Returns the form state's enabled value for any non-null options host; the host
                // itself is not read.
                return ((FormState) this.target).enabled;
            }
            default: {
                // Reached for kind 29 and every unlisted kind; the target must then be a String,
                // and the incoming rendering is only null-checked.
                Intrinsics.checkNotNullParameter((InputRendering) obj, "it");
                ConversationTracker inputBuilder = new ConversationTracker(3);
                String text = (String) this.target;
                Intrinsics.checkNotNullParameter((InputState) inputBuilder.inputState, "it");
                // The inner copy puts the target text on a fresh InputState, and the outer copy
                // applies a second change to that result; none of the old input state carries
                // over.
                inputBuilder.inputState = InputState.copy(InputState.copy(new InputState(), text, 0, false, null, null, false, 62), null, 2, false, null,
                        null, false, 61);
                return new InputRendering(inputBuilder);
            }
        }
    }
}
