/*
 * Packs many unrelated one-argument callbacks into one `Function1`, with `kind` choosing the body
 * `invoke` runs. The `receiver` and `argument` fields change type with the kind and are cast in
 * each branch. Some branches rebuild a rendering (form button, text cell, image viewer, preview,
 * load more, divider) from the current one plus captured data. Others forward events, such as uri
 * taps, retries, menu clicks, option selections and quick replies, or write a `SharedPreferences`
 * value. Kinds 3, 4, 9 and 10 react to a throwable or completion by calling into the captured
 * objects.
 */
package app.messages.render;

import app.builders.divider.DividerBuilder;
import app.builders.preview.PreviewBuilder;
import rendering.RenderingBuilder;
import app.builders.viewer.ViewerBuilder;
import app.cells.image.ImageCellState;
import app.cells.image.ImageCellView;
import textcell.TextCellRendering;
import textcell.TextCellState;
import validation.StatusChecks;
import app.conversation.ConversationHub;
import app.conversation.delegates.AgentMessageHolder;
import app.conversation.delegates.LoadMoreHolder;
import app.conversation.delegates.PreviewMessageHolder;
import app.conversation4.ConversationScreenState;
import app.dialogs.MenuDialog;
import app.divider.DividerRendering;
import app.divider.DividerState;
import app.formbutton.FormButtonRendering;
import chat.ChatConfigurator;
import chat.ChatSettings;
import app.forms.OptionsDelegate;
import app.forms.SelectOptionsListener;
import app.imageviewer.ImageViewerRendering;
import app.imageviewer.ImageViewerState;
import app.imageviewer.ViewerAction;
import app.loadmore.LoadMoreRendering;
import app.loadmore.LoadMoreState;
import app.messages.actions.UriActionHandler;
import items.MessagesDividerItem;
import app.messages.model.ImageSize;
import items.LoadMoreItem;
import items.MessageItem;
import items.QuickReplyItem;
import model.DeliveryStatus;
import app.options.OptionClick;
import app.preview.PreviewRendering;
import app.preview.PreviewState;

import android.content.SharedPreferences;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import zendesk.conversationkit.android.model.MessageAction$Reply;
import zendesk.ui.android.conversation.composer.MessageComposerView;

public final class MessageActionLambda extends Lambda implements Function1 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int kind;
    /**
     * What `receiver` and `argument` hold is fixed by the kind chosen at construction; a
     * mismatched pair fails with `ClassCastException` only when `invoke` runs.
     */
    public final Object receiver;
    public final Object argument;

    /**
     * This constructor always yields kind 1, which hands the captured message to the captured
     * listener.
     */
    public MessageActionLambda(Function1 receiver, MessageItem argument) {
        super(1);
        this.kind = 1;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object input) {
        // Only kind 13 reads this value, and there it stays 1 when the load-more status ordinal is
        // 0.
        int status = 1;
        switch (kind) {
            case 0: {
                String uri = (String) input;
                Intrinsics.checkNotNullParameter(uri, "uri");
                // A tapped uri is forwarded only for SENT messages; PENDING and FAILED taps are
                // ignored.
                if (((MessageItem) argument).status == DeliveryStatus.SENT) {
                    ((UriActionHandler) receiver).handle(4, uri);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // The string input is only null-checked, and the listener receives the captured
                // message instead.
                Intrinsics.checkNotNullParameter((String) input, "it");
                ((Function1) receiver).invoke((MessageItem) argument);
                return Unit.INSTANCE;
            }
            case 2: {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) input;
                Intrinsics.checkNotNullParameter(editor, "$this$edit");
                String key = (String) receiver;
                Object value = argument;
                // A null value removes the key rather than storing a null. The type checks are
                // exclusive, so each value matches at most one `put`; a `Double` of 1.5, for
                // example, matches none and leaves the key untouched.
                if (value == null) {
                    editor.remove(key);
                } else if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, ((Number) value).intValue());
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, ((Number) value).floatValue());
                } else {
                    if (value instanceof Long) {
                        editor.putLong(key, ((Number) value).longValue());
                    } else {
                        // Any other type is left out.
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // The throwable input is not used; this branch only removes the captured callback.
                Throwable error = (Throwable) input;
                ((W4.c_2) argument).o.removeCallbacks((C2.a_2) receiver);
                return Unit.INSTANCE;
            }
            case 4: {
                // The captured dispatcher sees the error before the owner's `third` object is
                // called with it.
                Throwable error = (Throwable) input;
                ((CallbackDispatcher) argument).invoke(error);
                RenderingBuilder owner = (RenderingBuilder) receiver;
                ((X4.b_2) owner.third).g(error, false);
                Unit unit;
                Unit loopResult;
                // Drain the elements still queued in the closed channel, handing each one to the handler.
                do {
                    X4.b_2 channel = (X4.b_2) owner.third;
                    channel.getClass();
                    AtomicLongFieldUpdater receiversUpdater = X4.b_2.p;
                    // Both counters are read once before the fast checks, and the sender counter
                    // is compared only in its low 60 bits after masking.
                    long receiversCounter = receiversUpdater.get(channel);
                    AtomicLongFieldUpdater sendersUpdater = X4.b_2.o;
                    long sendersCounter = sendersUpdater.get(channel);
                    Object result;
                    if (channel.r(sendersCounter, true)) {
                        Throwable cause = channel.m();
                        result = new X4.g_2(cause);
                    } else {
                        result = X4.i_2.a;
                        // The segment walk runs only when the receiver count trails the masked
                        // sender count; otherwise the preset result is used as is.
                        if (receiversCounter < (sendersCounter & 0xFFFFFFFFFFFFFFFL)) {
                            a5.v_2 waiter = X4.d_2.k;
                            X4.j segment = (X4.j) X4.b_2.t.get(channel);
                            while (true) {
                                if (channel.r(sendersUpdater.get(channel), true)) {
                                    Throwable cause = channel.m();
                                    result = new X4.g_2(cause);
                                    break;
                                }
                                long counter = receiversUpdater.getAndIncrement(channel);
                                long segmentSize = X4.d_2.b;
                                // The counter is split into a segment number and a slot within it;
                                // for example, a counter of 70 with a segment size of 32 gives
                                // segment 2, slot 6.
                                long segmentIndex = counter / segmentSize;
                                int indexInSegment = (int) (counter % segmentSize);
                                long segmentNumber = segment.o;
                                X4.j nextSegment;
                                if (segmentNumber != segmentIndex) {
                                    nextSegment = channel.l(segmentIndex, segment);
                                    // A null segment lookup restarts the loop and claims a fresh
                                    // counter value.
                                    if (nextSegment == null) {
                                        continue;
                                    }
                                } else {
                                    nextSegment = segment;
                                }
                                Object update = channel.A(nextSegment, indexInSegment, counter, waiter);
                                if (update == X4.d_2.m) {
                                    V4.t0_2 listener;
                                    if (!((Object) waiter instanceof V4.t0_2)) {
                                        listener = null;
                                    } else {
                                        listener = (V4.t0_2) (Object) waiter;
                                    }
                                    if (listener != null) {
                                        listener.a(nextSegment, indexInSegment);
                                    }
                                    channel.C(counter);
                                    nextSegment.h();
                                    break;
                                }
                                // This marker makes the loop move to the next counter, keeping the
                                // looked-up segment as the new starting point.
                                if (update == X4.d_2.o) {
                                    if (counter < channel.p()) {
                                        nextSegment.a();
                                    }
                                    segment = nextSegment;
                                    continue;
                                }
                                if (update != X4.d_2.n) {
                                    nextSegment.a();
                                    result = update;
                                    break;
                                }
                                // Any update equal to the `n` marker is treated as impossible here
                                // and aborts with `IllegalStateException`.
                                throw new IllegalStateException("unexpected");
                            }
                        }
                    }
                    // Results of type `X4.h_2` become null, which ends the outer loop after this
                    // pass.
                    if (result instanceof X4.h_2) {
                        result = null;
                    }
                    unit = Unit.INSTANCE;
                    // Each non-null result is passed with the original error to the handler, and
                    // the loop runs again.
                    if (result != null) {
                        a0.J_2.n.d(result, error);
                        loopResult = unit;
                    } else {
                        loopResult = null;
                    }
                } while (loopResult != null);
                return unit;
            }
            case 5: {
                int index = ((Number) input).intValue();
                ((MessageComposerView) argument).rendering.onAttachMenuItemClicked.invoke(index);
                ((MenuDialog) receiver).dismiss();
                return Unit.INSTANCE;
            }
            case 6: {
                FormButtonRendering rendering = (FormButtonRendering) input;
                Intrinsics.checkNotNullParameter(rendering, "formButtonRendering");
                RenderingBuilder builder = rendering.toBuilder();
                ChatConfigurator configurator = (ChatConfigurator) receiver;
                ChatSettings settings = (ChatSettings) argument;
                // Only the action slot is replaced; all other button fields come from the current
                // rendering via `toBuilder`.
                builder.first = new RenderAction(settings, 11, configurator);
                return new FormButtonRendering(builder);
            }
            case 7: {
                List selectOptions = (List) input;
                Intrinsics.checkNotNullParameter(selectOptions, "selectOptions");
                ((SelectOptionsListener) argument).invoke(selectOptions);
                ((OptionsDelegate) receiver).onSelected.invoke(selectOptions);
                return Unit.INSTANCE;
            }
            case 8: {
                TextCellRendering textCellRendering = (TextCellRendering) input;
                Intrinsics.checkNotNullParameter(textCellRendering, "textCellRendering");
                RenderingBuilder builder = new RenderingBuilder(23);
                builder.first = textCellRendering.onCellClicked;
                Intrinsics.checkNotNullParameter(builder.fourth = textCellRendering.state, "state");
                ImageCellState receiverState = (ImageCellState) receiver;
                String label = receiverState.label;
                // A null label becomes an empty string, because `TextCellState` receives the text
                // directly.
                String text = label == null ? "" : label;
                ImageCellView cellView = (ImageCellView) argument;
                int cellTextColor = ImageCellView.textColorOf(cellView);
                ImageCellState cellState = cellView.rendering.state;
                List options = cellState.actions;
                Integer actionColor = cellState.actionColor;
                Integer actionTextColor = cellState.actionTextColor;
                Integer textColor = receiverState.textColor;
                Integer backgroundColor = receiverState.backgroundColor;
                // Text and background colours come from the captured state. The cell text colour,
                // actions and action colours come from the view's current rendering.
                builder.fourth = new TextCellState(text, options, textColor, backgroundColor, cellTextColor, actionColor, actionTextColor);
                Lambda action = cellView.rendering.onActionButtonClicked;
                Intrinsics.checkNotNullParameter(action, "onActionButtonClicked");
                builder.third = action;
                return new TextCellRendering(builder);
            }
            case 9: {
                Intrinsics.checkNotNullParameter((IOException) input, "it");
                m5.g_2 lock = (m5.g_2) argument;
                T0.b_2 task = (T0.b_2) receiver;
                // The call on the task runs while holding the lock object's monitor; the
                // `IOException` is only null-checked.
                synchronized (lock) {
                    task.d();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Throwable error = (Throwable) input;
                w.i_2 state = (w.i_2) argument;
                // A cancellation calls `cancel(true)`, any other error goes through `k`, and
                // normal completion reads the job's result.
                if (error != null) {
                    if (error instanceof CancellationException) {
                        // Each branch sets `d` before its call, and clears `a`, `b` and `c` only
                        // when that call returns true.
                        state.d = true;
                        w.k_2 waiter = state.b;
                        if (waiter != null && waiter.n.cancel(true)) {
                            state.a = null;
                            state.b = null;
                            state.c = null;
                        }
                    } else {
                        state.d = true;
                        w.k_2 waiter = state.b;
                        if (waiter != null && waiter.n.k(error)) {
                            state.a = null;
                            state.b = null;
                            state.c = null;
                        }
                    }
                } else {
                    Object jobState = ((V4.B_2) receiver).E();
                    // A job state of type `V4.S_2` means the result is not yet available, so
                    // reading it here is an error.
                    if (jobState instanceof V4.S_2) {
                        throw new IllegalStateException("This job has not completed yet");
                    }
                    if (jobState instanceof V4.p_2) {
                        // The stored throwable is rethrown as is, even when it is a checked
                        // exception.
                        throw sneakyThrow(((V4.p_2) jobState).a);
                    }
                    Object result = V4.y_2.w(jobState);
                    state.d = true;
                    w.k_2 waiter = state.b;
                    if (waiter != null && waiter.n.j(result)) {
                        state.a = null;
                        state.b = null;
                        state.c = null;
                    }
                }
                return Unit.INSTANCE;
            }
            case 11: {
                ImageViewerRendering rendering = (ImageViewerRendering) input;
                Intrinsics.checkNotNullParameter(rendering, "currentRendering");
                ViewerBuilder builder = new ViewerBuilder(19);
                builder.first = rendering.action;
                ImageViewerState viewerState = rendering.state;
                builder.second = viewerState;
                Intrinsics.checkNotNullParameter(viewerState, "imageViewerState");
                ConversationHub hub = (ConversationHub) argument;
                String title = (String) hub.tertiary;
                ImageSize imageSize = ((ConversationScreenState) receiver).imageSize;
                // A missing image size leaves the width null instead of defaulting to a number.
                Integer imageWidth = imageSize != null ? Integer.valueOf(imageSize.width) : null;
                Integer backgroundColor = (Integer) hub.quaternary;
                String viewerName = viewerState.name;
                String viewerDescription = viewerState.description;
                Uri viewerUri = viewerState.uri;
                // The title and background colour come from the hub, while the name, description
                // and uri are kept from the current viewer state.
                builder.second = new ImageViewerState(title, viewerName, viewerDescription, viewerUri, backgroundColor, imageWidth);
                builder.first = new ViewerAction(8, hub);
                return new ImageViewerRendering(builder);
            }
            case 12: {
                PreviewRendering rendering = (PreviewRendering) input;
                Intrinsics.checkNotNullParameter(rendering, "rendering");
                PreviewBuilder builder = new PreviewBuilder(9);
                PreviewState state = rendering.state;
                builder.first = state;
                PreviewMessageHolder holder = (PreviewMessageHolder) receiver;
                Intrinsics.checkNotNullParameter(state, "state");
                // The captured string is parsed as the new uri, and the colour comes from a
                // resource resolved against the holder's view context.
                builder.first = PreviewState.copy(state, Uri.parse((String) argument), 0, ContextCompat.getColor(holder.view.getContext(), 2131099894), 2, 6);
                return new PreviewRendering(builder);
            }
            case 13: {
                LoadMoreRendering rendering = (LoadMoreRendering) input;
                Intrinsics.checkNotNullParameter(rendering, "messageLoadMoreRendering");
                RenderingBuilder builder = new RenderingBuilder(19);
                LoadMoreState state = rendering.state;
                builder.second = state;
                LoadMoreHolder holder = (LoadMoreHolder) argument;
                builder.first = new ViewerAction(9, holder);
                Intrinsics.checkNotNullParameter(state, "state");
                LoadMoreItem loadMore = (LoadMoreItem) receiver;
                String text = loadMore.text;
                // The status ordinals 0, 1 and 2 map to 1, 2 and 3. Any other ordinal throws
                // `NoWhenBranchMatchedException` before `requireStatus` runs.
                int statusIndex = loadMore.status.ordinal();
                if (statusIndex != 0) {
                    if (statusIndex != 1) {
                        if (statusIndex != 2) {
                            throw new NoWhenBranchMatchedException();
                        }
                        status = 3;
                    } else {
                        status = 2;
                    }
                }
                StatusChecks.requireStatus(status, "status");
                Integer textColor = state.textColor;
                Integer progressColor = state.progressColor;
                // Text comes from the item, and the colours are kept from the current state.
                builder.second = new LoadMoreState(text, textColor, progressColor, status);
                return new LoadMoreRendering(builder);
            }
            case 14: {
                DividerRendering rendering = (DividerRendering) input;
                Intrinsics.checkNotNullParameter(rendering, "messagesDividerRendering");
                DividerBuilder builder = new DividerBuilder(26);
                Intrinsics.checkNotNullParameter(builder.first = rendering.state, "state");
                String text = ((MessagesDividerItem) argument).text;
                DividerState dividerState = (DividerState) receiver;
                Integer textColor = dividerState.textColor;
                Integer lineColor = dividerState.lineColor;
                Integer textSize = dividerState.textSize;
                // Text comes from the divider item, and the colour and size fields come from the
                // captured `DividerState`.
                builder.first = new DividerState(text, textColor, lineColor, textSize);
                return new DividerRendering(builder);
            }
            case 15: {
                OptionClick clickedOption = (OptionClick) input;
                Intrinsics.checkNotNullParameter(clickedOption, "clickedOption");
                // The first reply whose id equals the clicked id is passed on, so a later reply
                // with a duplicate id is never used.
                Iterator iterator = ((QuickReplyItem) receiver).replies.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    if (Intrinsics.areEqual(((MessageAction$Reply) item).id, clickedOption.id)) {
                        ((Function1) argument).invoke(item);
                        return Unit.INSTANCE;
                    }
                }
                // A clicked id that matches none of the replies ends in `NoSuchElementException`.
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            default: {
                PreviewRendering rendering = (PreviewRendering) input;
                Intrinsics.checkNotNullParameter(rendering, "rendering");
                PreviewBuilder builder = new PreviewBuilder(9);
                PreviewState state = rendering.state;
                builder.first = state;
                AgentMessageHolder holder = (AgentMessageHolder) receiver;
                Intrinsics.checkNotNullParameter(state, "state");
                // This matches kind 12 but takes its context from an `AgentMessageHolder` instead
                // of a `PreviewMessageHolder`.
                builder.first = PreviewState.copy(state, Uri.parse((String) argument), 0, ContextCompat.getColor(holder.view.getContext(), 2131099894), 2, 6);
                return new PreviewRendering(builder);
            }
        }
    }

    /**
     * The parameter order (argument, kind, receiver) differs from the field order, so callers must
     * pass the argument first.
     */
    public MessageActionLambda(Object argument, int kind, Object receiver) {
        super(1);
        this.kind = kind;
        this.argument = argument;

        this.receiver = receiver;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so any `Throwable` escapes without being wrapped.
        // The `RuntimeException` return type lets callers write `throw sneakyThrow(...)` so the
        // compiler treats the call as a throw.
        throw (T) thrown;
    }
}
