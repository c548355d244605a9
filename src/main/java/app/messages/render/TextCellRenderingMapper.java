package app.messages.render;

import app.conversation.delegates.FileDownloader;
import kotlin.jvm.functions.Function1;
import app.messages.actions.UriActionHandler;
import items.MessageItem;
import rendering.RenderingBuilder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import textcell.TextCellRendering;
import textcell.TextCellState;
import zendesk.ui.android.conversation.textcell.TextCellView;

/**
 * Rebuilds a text cell rendering with the mapped state and the item's click callbacks.
 */
public final class TextCellRenderingMapper extends Lambda implements Function1 {

    public final MessageItem state;
    public final TextCellView view;
    public final Integer defaultBackgroundColor;
    public final int defaultTextColor;
    public final Integer accentColor;
    public final Integer secondaryAccentColor;
    public final Function1 onClickListener;
    public final FileDownloader fileDownloader;
    public final UriActionHandler uriHandler;

    public TextCellRenderingMapper(MessageItem itemState, TextCellView view, Integer num, int i, Integer num2, Integer num3, Function1 onClickListener, FileDownloader onDownloadListener, UriActionHandler onErrorListener) {
        super(1);
        this.state = itemState;
        this.view = view;
        this.defaultBackgroundColor = num;
        this.defaultTextColor = i;
        this.accentColor = num2;
        this.secondaryAccentColor = num3;
        this.onClickListener = onClickListener;
        this.fileDownloader = onDownloadListener;
        this.uriHandler = onErrorListener;
    }

    /**
     * Both fields are seeded from the old rendering and then overwritten; the state goes through
     * TextCellStateMapper with the same colors this mapper holds.
     */
    @Override
    public Object invoke(Object obj) {
        TextCellRendering renderingText = (TextCellRendering) obj;
        Intrinsics.checkNotNullParameter(renderingText, "textCellRendering");
        RenderingBuilder builder = new RenderingBuilder(23);
        Object firstObj = renderingText.onCellClicked;
        builder.first = firstObj;
        Object second = renderingText.state;
        builder.fourth = second;
        TextCellState renderInitial = (TextCellState) second;
        TextCellView textCellView = this.view;
        Integer accentColor = this.accentColor;
        Integer errorColor = this.secondaryAccentColor;
        MessageItem msgItem = this.state;
        Integer bgColor = this.defaultBackgroundColor;
        int knum = this.defaultTextColor;
        TextCellStateMapper mapper1 = new TextCellStateMapper(msgItem, textCellView, bgColor, knum, accentColor, errorColor);
        Object fullState = (TextCellState) mapper1.invoke(renderInitial);
        builder.fourth = fullState;
        // build onClick lambda
        Function1 clickListener = this.onClickListener;
        MessageItem capturedItem = this.state;
        // The click callback receives this item, bound when the rendering is built.
        MessageActionLambda onTextRenderingClick = new MessageActionLambda(clickListener, capturedItem);
        builder.first = onTextRenderingClick;
        FileDownloader downloadCB = this.fileDownloader;
        // Kind 0 sends the tapped string to the file downloader.
        CallbackDispatcher file_p = new CallbackDispatcher(0, downloadCB);
        builder.second = file_p;
        UriActionHandler actionsCB = this.uriHandler;
        // The URI handler is wrapped with selector 1.
        UriSourceLambda action_p = new UriSourceLambda(actionsCB, 1);
        builder.third = action_p;
        Object finalRendering = new TextCellRendering(builder);
        return finalRendering;
    }
}
