/*
 * Packs a deferred action for later invocation. A receiver, an argument and a branch number are
 * stored at construction, and invoke() casts the pair to that branch's types and runs the one
 * matching action. The actions cover attachment clicks, scrolling a message list to its end,
 * forwarding log entries and dispatcher messages, and decoding an image into a Drawable. They also
 * build a datastore file path, wrap a conversation snapshot, register a listener, apply chat
 * settings, handle image cell clicks and remove a global layout listener from an autocomplete
 * view. Instances share no state; each call reads only its own two fields.
 */
package app.messages.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import chat.ChatConfigurator;
import chat.ChatEntry;
import chat.ChatSettings;
import app.conversation3.ConversationApi;
import conversation.ConversationSnapshot;
import data.ConversationRef;
import dispatch.Dispatcher;
import dispatch.Message;
import app.conversation.delegates.FileDownloader;
import app.messaging.ui.ConversationKitEventHandler;
import app.cells.image.ImageCellView;
import app.cells.image.ImageCellState;
import logentries.ConversationEntry;
import items.LogItem;
import items.MessageItem;
import messagelog.LogItemBinder;
import messagelog.LogItemCallback;
import model.DeliveryStatus;
import receivers.Receiver;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import zendesk.conversationkit.android.model.MessageContent$File;
import zendesk.conversationkit.android.model.MessageContent$Image;
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView;

/** Zero-argument action; {@code branch} selects which of the actions runs. */
public final class RenderAction extends Lambda implements Function0 {
    /**
     * Selects which case of invoke() runs. receiver and argument are cast to that case's types, so a
     * mismatched triple fails with ClassCastException when invoke() runs.
     */
    public final int branch;
    /**
     * Usually the object acted on, but in cases 2 and 4 it is the callback, and in case 9 it is a
     * list.
     */
    public final Object receiver;
    /**
     * Data for the action, or the view or callback it targets; its type also depends on branch.
     */
    public final Object argument;

    /**
     * The argument order is receiver, branch, argument, which AttachmentRenderer follows when it
     * builds its click actions.
     */
    public RenderAction(Object receiver, int branch, Object argument) {
        super(0);
        this.branch = branch;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Cases 7, 8 and 9 return a value: a Drawable, a File and a ConversationSnapshot. Every other
     * case returns Unit.INSTANCE. Any branch not in 0..12 falls to the default case.
     */
    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                FileDownloader downloader = (FileDownloader) this.receiver;
                MessageContent$File file = (MessageContent$File) this.argument;
                // Only the media URL is passed; the download itself happens inside FileDownloader.
                downloader.invoke(file.mediaUrl);
                return Unit.INSTANCE;
            case 1:
                MessageItem failedMessage = (MessageItem) this.receiver;
                Function1 onSelected = (Function1) this.argument;
                // Messages in any other status are ignored, so the callback only ever sees failed
                // messages.
                if (failedMessage.status == DeliveryStatus.FAILED) {
                    onSelected.invoke(failedMessage);
                }
                return Unit.INSTANCE;
            case 2:
                String url = ((MessageContent$Image) this.argument).mediaUrl;
                ((Function1) this.receiver).invoke(url);
                return Unit.INSTANCE;
            case 3:
                RecyclerView rv = (RecyclerView) this.receiver;
                Adapter adapter = rv.getAdapter();
                // With no adapter attached there is nothing to scroll, so the case returns without
                // touching the argument.
                if (adapter != null) {
                    // getItemCount() of 0 gives -1, and that index is still passed to the layout manager
                    // below.
                    int lastIndex = adapter.getItemCount() - 1;
                    LayoutManager layoutManager = rv.getLayoutManager();
                    LinearLayoutManager manager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    MessageLogView messageLogView = (MessageLogView) this.argument;
                    // getClass() throws NullPointerException on a null argument, and this happens
                    // before the layout manager check.
                    messageLogView.getClass();
                    // Only a LinearLayoutManager is scrolled; any other manager type leaves the
                    // list as it is.
                    if (manager != null) {
                        // Scrolls at once, then posts a ScrollToEndRunnable with the same index to
                        // the view's queue, so a second step runs later on the view's thread.
                        manager.scrollToPosition(lastIndex);
                        messageLogView.post(new ScrollToEndRunnable(manager, lastIndex, messageLogView, 0));
                    }
                }
                return Unit.INSTANCE;
            case 4:
                Function1 onEntrySelected = (Function1) this.receiver;
                ConversationEntry item = (ConversationEntry) this.argument;
                onEntrySelected.invoke(item);
                return Unit.INSTANCE;
            case 5:
                LogItemBinder binder = (LogItemBinder) this.receiver;
                LogItem update = (LogItem) this.argument;
                LogItemCallback callback = binder.callback;
                // The binder's callback may be unset, in which case the update is dropped.
                if (callback != null) {
                    callback.invoke(update);
                }
                return Unit.INSTANCE;
            case 6:
                // The dispatcher's target must be a Receiver, or the cast fails.
                Dispatcher dispatcher = (Dispatcher) this.receiver;
                Message message = (Message) this.argument;
                ((Receiver) dispatcher.target).receive(message);
                return Unit.INSTANCE;
            case 7:
                // Shared with the decode callback; whatever ImageDecoder it holds when decoding
                // ends is closed in the finally block.
                Ref.ObjectRef decoderRef = new Ref.ObjectRef();
                S0.x_2 decoder = (S0.x_2) this.receiver;
                S0.y_2 imageSource = decoder.a;
                if (decoder.c) {
                    A5.l_2 buffer = imageSource.h();
                    // Sources with a matching header are copied into a file under the cache directory.
                    if (buffer.g(0L, S0.p_2.b) || buffer.g(0L, S0.p_2.a)) {
                        A5.G_2 bufferedSource = A5.b_2.d(new S0.o_2(imageSource.h()));
                        Context context = decoder.b.a;
                        Bitmap.Config[] configs = g1.h_2.a;
                        File cacheDir = context.getCacheDir();
                        // mkdirs() makes sure the cache directory exists before anything is
                        // created under it, and has no effect when the directory already exists.
                        cacheDir.mkdirs();
                        imageSource = new S0.A_2(bufferedSource, cacheDir, null);
                    }
                }
                Drawable drawable;
                try {
                    try {
                        ImageDecoder.Source source = S0.x_2.b(decoder, imageSource);
                        Ref.BooleanRef decodeState = (Ref.BooleanRef) this.argument;
                        drawable = ImageDecoder.decodeDrawable(source, new S0.u_2(decoderRef, decoder, decodeState));
                        Intrinsics.checkNotNullExpressionValue(drawable, "crossinline action: Imag\u2026ction(info, source)\n    }");
                    } finally {
                        // Runs whether decoding succeeded or threw. It closes the decoder, if one
                        // was stored, and then the image source, which may be the cache-backed
                        // replacement from above.
                        ImageDecoder imageDecoder = (ImageDecoder) decoderRef.element;
                        if (imageDecoder != null) {
                            imageDecoder.close();
                        }
                        imageSource.close();
                    }
                } catch (Throwable thrown) {
                    // Any throwable, including one from the close calls, leaves through rethrow
                    // unchanged, so invoke() needs no throws clause for checked exceptions.
                    throw rethrow(thrown);
                }
                return drawable;
            case 8:
                Context applicationContext = (Context) this.receiver;
                d0.b_2 delegate = (d0.b_2) this.argument;
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                String name = delegate.a_3;
                Intrinsics.checkNotNullParameter(name, "name");
                // For example, the name settings becomes settings.preferences_pb, and the returned
                // File is datastore/settings.preferences_pb under the files directory.
                String fileName = name.concat(".preferences_pb");
                Intrinsics.checkNotNullParameter(fileName, "fileName");
                // Reads the files directory from the application context, so the path is the same
                // whichever context was stored.
                File filesDir = applicationContext.getApplicationContext().getFilesDir();
                return new File(filesDir, "datastore/" + fileName);
            case 9:
                ConversationRef ref = (ConversationRef) this.argument;
                // The snapshot pairs the conversation id from the argument with the list held in
                // the receiver.
                return new ConversationSnapshot(ref.id, (List) this.receiver);
            case 10:
                ((ConversationApi) this.receiver).addListener((ConversationKitEventHandler) this.argument);
                return Unit.INSTANCE;
            case 11:
                ChatSettings chatSettings = (ChatSettings) this.receiver;
                ChatConfigurator chatConfigurator = (ChatConfigurator) this.argument;
                // Chat is configured only when the settings are enabled, but the last entry is
                // applied in either case.
                if (chatSettings.isEnabled()) {
                    chatConfigurator.configureChat();
                }
                // CollectionsKt.last throws NoSuchElementException when entries is empty.
                ChatSettings.apply((ChatEntry) CollectionsKt.last(chatSettings.entries));
                return Unit.INSTANCE;
            case 12:
                ImageCellState imageState = (ImageCellState) this.receiver;
                Uri uri = imageState.uri;
                Uri shownUri = imageState.localUri;
                // localUri takes precedence in this check; when both URIs are null, the click does
                // nothing.
                if (shownUri == null) {
                    shownUri = uri;
                }
                if (shownUri != null) {
                    Function1 onClickCallback = ((ImageCellView) this.argument).rendering.cellAction;
                    // If the view's rendering has no click callback, no action is taken either.
                    if (onClickCallback != null) {
                        // The callback gets uri, or localUri where uri is null.
                        onClickCallback.invoke(String.valueOf(uri != null ? uri : shownUri));
                    }
                }
                return Unit.INSTANCE;
            default:
                MaterialAutoCompleteTextView autoCompleteView = (MaterialAutoCompleteTextView) this.receiver;
                o.d_2 onGlobalLayoutListener = (o.d_2) this.argument;
                // The view is re-laid out only while its popup is showing.
                if (autoCompleteView.isPopupShowing()) {
                    autoCompleteView.requestLayout();
                }
                // The listener removes itself on every run, so this case acts at most once per
                // registration.
                autoCompleteView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                return Unit.INSTANCE;
        }
    }

    /** Rethrows any throwable unchanged, checked ones included. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
