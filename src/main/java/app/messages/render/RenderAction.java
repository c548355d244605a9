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
import imagecell.ImageCellView;
import imagecell.ImageState;
import items.ConversationEntry;
import items.LogItem;
import items.MessageItem;
import messagelog.LogItemBinder;
import messagelog.LogItemCallback;
import model.DeliveryStatus;
import receivers.Receiver;

import java.io.File;
import java.util.List;

import y0.J_2;
import y0.Q_2;

import zendesk.conversationkit.android.model.MessageContent$File;
import zendesk.conversationkit.android.model.MessageContent$Image;
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView;

/** Zero-argument action; {@code branch} selects which of the actions runs. */
public final class RenderAction extends L4.h_2 implements K4.a_2 {
    /**
     * Selects which case of k() runs. receiver and argument are cast to that case's types, so a
     * mismatched triple fails with ClassCastException when k() runs.
     */
    public final int branch;
    public final Object receiver;
    public final Object argument;

    public RenderAction(Object receiver, int branch, Object argument) {
        super(0);
        this.branch = branch;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Cases 7, 8 and 9 return a value: a Drawable, a File and a ConversationSnapshot. Every other
     * case returns z4.m_2.a. Any branch not in 0..12 falls to the default case.
     */
    @Override
    public final Object k() {
        switch (this.branch) {
            case 0:
                FileDownloader downloader = (FileDownloader) this.receiver;
                MessageContent$File file = (MessageContent$File) this.argument;
                downloader.h(file.d);
                return z4.m_2.a;
            case 1:
                MessageItem failedMessage = (MessageItem) this.receiver;
                K4.l_2 onSelected = (K4.l_2) this.argument;
                // Only a message whose status is FAILED reaches the callback. For any other status
                // the call does nothing.
                if (failedMessage.status == DeliveryStatus.FAILED) {
                    onSelected.h(failedMessage);
                }
                return z4.m_2.a;
            case 2:
                String str = ((MessageContent$Image) this.argument).c;
                ((K4.l_2) this.receiver).h(str);
                return z4.m_2.a;
            case 3:
                RecyclerView rv = (RecyclerView) this.receiver;
                J_2 adapter = rv.getAdapter();
                if (adapter != null) {
                    // a() of 0 gives -1, and that index is still passed to the layout manager
                    // below.
                    int lastIndex = adapter.a() - 1;
                    Q_2 layoutManager = rv.getLayoutManager();
                    // Layout managers other than LinearLayoutManager get no scroll at all.
                    LinearLayoutManager manager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    int i = MessageLogView.s;
                    MessageLogView messageLogView = (MessageLogView) this.argument;
                    // Throws NullPointerException for a null argument before any scrolling starts.
                    messageLogView.getClass();
                    if (manager != null) {
                        // Scrolls at once, then posts ScrollToEndRunnable with the same manager
                        // and index. The second pass runs after work already queued on the view's
                        // thread.
                        manager.j0(lastIndex);
                        messageLogView.post(new ScrollToEndRunnable(manager, lastIndex, messageLogView, 0));
                    }
                }
                return z4.m_2.a;
            case 4:
                K4.l_2 onSelected3 = (K4.l_2) this.receiver;
                ConversationEntry item = (ConversationEntry) this.argument;
                onSelected3.h(item);
                return z4.m_2.a;
            case 5:
                LogItemBinder binder = (LogItemBinder) this.receiver;
                LogItem update = (LogItem) this.argument;
                LogItemCallback callback = binder.callback;
                // callback may be null. The update is then dropped.
                if (callback != null) {
                    callback.h(update);
                }
                return z4.m_2.a;
            case 6:
                Dispatcher dispatcher = (Dispatcher) this.receiver;
                Message message = (Message) this.argument;
                ((Receiver) dispatcher.target).receive(message);
                return z4.m_2.a;
            case 7:
                // Shared with the S0.u_2 listener. Any ImageDecoder left in its m field is closed
                // in finally.
                L4.s_2 decoderRef = new L4.s_2();
                S0.x_2 decoder = (S0.x_2) this.receiver;
                S0.y_2 imageSource = decoder.a;
                // The header probe runs only when decoder.c is set. Otherwise the source is
                // decoded as given.
                if (decoder.c) {
                    A5.l_2 buffer = imageSource.h();
                    // Sources with a matching header are copied into a file under the cache directory.
                    if (buffer.g(0L, S0.p_2.b) || buffer.g(0L, S0.p_2.a)) {
                        // h() is read again, so the copy is made from a separate read rather than
                        // from the buffer probed above.
                        A5.G_2 bufferedSource = A5.b_2.d(new S0.o_2(imageSource.h()));
                        Context context = decoder.b.a;
                        Bitmap.Config[] configs = g1.h_2.a;
                        File cacheDir = context.getCacheDir();
                        // Creates the cache directory before the file-backed source needs it. The
                        // boolean result is ignored.
                        cacheDir.mkdirs();
                        imageSource = new S0.A_2(bufferedSource, cacheDir, null);
                    }
                }
                Drawable drawable;
                try {
                    try {
                        ImageDecoder.Source b = S0.x_2.b(decoder, imageSource);
                        L4.p_2 decodeState = (L4.p_2) this.argument;
                        drawable = ImageDecoder.decodeDrawable(b, new S0.u_2(decoderRef, decoder, decodeState));
                        L4.g_2.e(drawable, "crossinline action: Imag\u2026ction(info, source)\n    }");
                    } finally {
                        ImageDecoder imageDecoder = (ImageDecoder) decoderRef.m;
                        if (imageDecoder != null) {
                            imageDecoder.close();
                        }
                        imageSource.close();
                    }
                } catch (Throwable thrown) {
                    // rethrow never returns. The throw only satisfies the compiler, and checked
                    // exceptions reach the caller unchanged.
                    throw rethrow(thrown);
                }
                return drawable;
            case 8:
                Context applicationContext = (Context) this.receiver;
                d0.b_2 delegate = (d0.b_2) this.argument;
                L4.g_2.e(applicationContext, "applicationContext");
                String str2 = delegate.a_3;
                L4.g_2.f(str2, "name");
                // Example: name "settings" gives filesDir/datastore/settings.preferences_pb.
                // filesDir always comes from the application context.
                String stringPlus = str2.concat(".preferences_pb");
                L4.g_2.f(stringPlus, "fileName");
                File filesDir = applicationContext.getApplicationContext().getFilesDir();
                return new File(filesDir, "datastore/" + stringPlus);
            case 9:
                ConversationRef ref = (ConversationRef) this.argument;
                return new ConversationSnapshot(ref.id, (List) this.receiver);
            case 10:
                ((ConversationApi) this.receiver).addEventHandler((ConversationKitEventHandler) this.argument);
                return z4.m_2.a;
            case 11:
                ChatSettings chatSettings = (ChatSettings) this.receiver;
                ChatConfigurator chatConfigurator = (ChatConfigurator) this.argument;
                // k() runs only when enabled. apply below runs in both cases.
                if (chatSettings.isEnabled()) {
                    chatConfigurator.k();
                }
                ChatSettings.apply((ChatEntry) A4.i_2.M(chatSettings.entries));
                return z4.m_2.a;
            case 12:
                ImageState imageState = (ImageState) this.receiver;
                Uri uri = imageState.uri;
                Uri uri2 = imageState.localUri;
                // localUri is preferred. If both URIs are null, the click is ignored.
                if (uri2 == null) {
                    uri2 = uri;
                }
                if (uri2 != null) {
                    K4.l_2 onClickCallback = (K4.l_2) ((ImageCellView) this.argument).rendering.onCellClicked;
                    if (onClickCallback != null) {
                        // The callback always gets uri, not localUri. A null uri becomes the text
                        // "null".
                        onClickCallback.h(String.valueOf(uri));
                    }
                }
                return z4.m_2.a;
            default:
                MaterialAutoCompleteTextView autoCompleteView = (MaterialAutoCompleteTextView) this.receiver;
                o.d_2 onGlobalLayoutListener = (o.d_2) this.argument;
                if (autoCompleteView.isPopupShowing()) {
                    // Layout is requested only while the popup shows. The listener is removed
                    // every time, so it acts once per registration.
                    autoCompleteView.requestLayout();
                }
                autoCompleteView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                return z4.m_2.a;
        }
    }

    /** Rethrows any throwable unchanged, checked ones included. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
