/*
 * Builds a new text cell rendering from an incoming one. The state goes through a
 * TextCellStateMapper made from the same item, view and colors, and the three callback slots get
 * fresh callbacks bound to the item, the file downloader and the URI handler. The incoming
 * onCellClicked is copied first and then overwritten, so it does not survive into the result.
 */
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

    public final MessageItem item;
    public final TextCellView view;
    public final Integer defaultBackgroundColor;
    public final int defaultTextColor;
    public final Integer accentColor;
    public final Integer secondaryAccentColor;
    /**
     * Reaches the cell through MessageActionLambda, paired with this item.
     */
    public final Function1 onClickListener;
    public final FileDownloader fileDownloader;
    public final UriActionHandler uriHandler;

    public TextCellRenderingMapper(MessageItem item, TextCellView view, Integer defaultBackgroundColor, int defaultTextColor, Integer accentColor, Integer secondaryAccentColor, Function1 onClickListener, FileDownloader fileDownloader, UriActionHandler uriHandler) {
        super(1);
        this.item = item;
        this.view = view;
        this.defaultBackgroundColor = defaultBackgroundColor;
        this.defaultTextColor = defaultTextColor;
        this.accentColor = accentColor;
        this.secondaryAccentColor = secondaryAccentColor;
        this.onClickListener = onClickListener;
        this.fileDownloader = fileDownloader;
        this.uriHandler = uriHandler;
    }

    @Override
    public Object invoke(Object obj) {
        TextCellRendering renderingText = (TextCellRendering) obj;
        Intrinsics.checkNotNullParameter(renderingText, "textCellRendering");
        RenderingBuilder builder = new RenderingBuilder(23);
        builder.first = renderingText.onCellClicked;
        TextCellState initialState = renderingText.state;
        builder.fourth = initialState;
        TextCellStateMapper stateMapper = new TextCellStateMapper(this.item, this.view, this.defaultBackgroundColor, this.defaultTextColor, this.accentColor, this.secondaryAccentColor);
        // The state mapper only null-checks the old state, so the new state is rebuilt entirely
        // from the item and the colors given here.
        builder.fourth = stateMapper.invoke(initialState);
        builder.first = new MessageActionLambda(this.onClickListener, this.item);
        // Kind 0 makes the dispatcher pass a URL string on to fileDownloader.handle.
        builder.second = new CallbackDispatcher(0, this.fileDownloader);
        // The URI handler is wrapped with kind 1.
        builder.third = new UriSourceLambda(this.uriHandler, 1);
        return new TextCellRendering(builder);
    }
}
