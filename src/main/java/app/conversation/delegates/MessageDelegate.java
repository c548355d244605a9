/*
 * Builds each message row in code: a vertical root holding an author line, a content container and
 * a receipt line. On bind, direction 1 aligns the row to the start and any other value to the end.
 * The author line shows only for inbound messages that have a name. The container is emptied and
 * given one new cell, chosen by the type of the message's content. The receipt line is set from
 * the delivery status. Cells are rebuilt on every bind rather than reused, so a recycled holder
 * never keeps the last message's cell.
 */
package app.conversation.delegates;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.time.format.DateTimeFormatter;
import java.util.List;

import app.cells.image.ImageCellView;
import app.conversation4.ConversationFieldMapper;
import app.form.FieldValue;
import app.form.FieldValues;
import app.forms.FormCallbacks;
import app.forms.FormCellView;
import app.forms.FormContent;
import app.messages.actions.UriActionHandler;
import app.messages.render.AttachmentRenderer;
import app.messages.render.CellFallbackMapper;
import app.messages.render.FileUploadCellRenderer;
import app.messages.render.ImageCellRenderer;
import app.messages.render.TextCellRenderingMapper;
import app.messaging.R;
import delegates.BaseDelegate;
import filerender.FileView;
import items.MessageItem;
import items.MessageReceipt;
import kotlin.jvm.functions.Function1;
import model.DeliveryStatus;
import viewholder.BaseViewHolder;
import zendesk.conversationkit.android.model.MessageContent;
import zendesk.conversationkit.android.model.MessageContent$File;
import zendesk.conversationkit.android.model.MessageContent$FileUpload;
import zendesk.conversationkit.android.model.MessageContent$FormResponse;
import zendesk.conversationkit.android.model.MessageContent$Image;
import zendesk.conversationkit.android.model.MessageContent$Text;
import zendesk.ui.android.conversation.textcell.TextCellView;

/**
 * Delegate for message items: each is shown as one cell by its content, inbound at the start and
 * outbound at the end, with the author name of inbound messages above and the receipt below.
 */
public final class MessageDelegate extends BaseDelegate {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    public final UriActionHandler uriHandler;
    public final Function1 onMessageClicked;
    /**
     * Called with the MessageItem when its failed receipt is tapped, and also handed to the upload
     * cells.
     */
    public final Function1 onFailedMessageClicked;
    /**
     * Wraps the same uri handler, so file taps go through it as a file.
     */
    public final FileDownloader fileDownloader;
    /** What form cells ask of their screen; without it a form shows as a message that can't be displayed. */
    public FormCallbacks formCallbacks;

    public MessageDelegate(UriActionHandler uriHandler, Function1 onMessageClicked, Function1 onFailedMessageClicked) {
        this.uriHandler = uriHandler;
        this.onMessageClicked = onMessageClicked;
        this.onFailedMessageClicked = onFailedMessageClicked;
        this.fileDownloader = new FileDownloader(uriHandler);
    }

    @Override
    public boolean isForItem(Object item, List items) {
        // Takes every MessageItem, whatever else is in items.
        return item instanceof MessageItem;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // This is 8dp in pixels, rounded. The row gets it at the sides and a quarter of it above
        // and below, e.g. 16px and 4px at density 2.0.
        int spacing = Math.round(8 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(spacing, spacing / 4, spacing, spacing / 4);
        // RecyclerView params make the row fill the list's width, so its children can be placed by
        // gravity.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView authorView = new TextView(context);
        authorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        TextView receiptView = new TextView(context);
        receiptView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        root.addView(authorView, wrap());
        root.addView(contentContainer, wrap());
        root.addView(receiptView, wrap());
        // The holder keeps direct references to the three views, so binding looks nothing up.
        return new MessageHolder(root, authorView, contentContainer, receiptView);
    }

    @Override
    public void bindViewHolder(Object item, BaseViewHolder holder, List payloads) {
        MessageItem message = (MessageItem) item;
        MessageHolder messageHolder = (MessageHolder) holder;
        boolean inbound = message.direction == 1;
        int gravity = inbound ? Gravity.START : Gravity.END;
        messageHolder.root.setGravity(gravity);
        // Both the root and the container take the gravity, so the author, the cell and the
        // receipt all sit on the same side.
        messageHolder.contentContainer.setGravity(gravity);

        TextView authorView = messageHolder.authorView;
        // Outbound messages, and inbound ones without a name, hide the line rather than show it
        // empty.
        if (inbound && message.authorName != null) {
            authorView.setText(message.authorName);
            authorView.setVisibility(View.VISIBLE);
        } else {
            authorView.setVisibility(View.GONE);
        }

        LinearLayout container = messageHolder.contentContainer;
        // Emptied first, because a recycled holder still has the previous message's cell.
        container.removeAllViews();
        container.addView(cellFor(message, container), wrap());

        bindReceipt(message, messageHolder.receiptView);
    }

    private View cellFor(MessageItem item, LinearLayout container) {
        Context context = container.getContext();
        MessageContent content = item.message.content;
        boolean inbound = item.direction == 1;
        // The colours of the message's direction: its text and its bubble.
        int directionText = ContextCompat.getColor(context, inbound ? R.color.inbound_message_text : R.color.outbound_message_text);
        int directionBackground = ContextCompat.getColor(context, inbound ? R.color.inbound_message_background : R.color.outbound_message_background);
        if (content instanceof MessageContent$Text) {
            TextCellView view = new TextCellView(context);
            // The mapper gets the outbound text colour for both directions, along with the click,
            // downloader and uri handlers.
            int textColor = ContextCompat.getColor(context, R.color.outbound_message_text);
            view.render(new TextCellRenderingMapper(item, view, null, textColor, null, null, onMessageClicked, fileDownloader, uriHandler));
            return view;
        }
        if (content instanceof MessageContent$Image) {
            ImageCellView view = new ImageCellView(context);
            // The two ints are the cell's bubble and text colours.
            view.render(new ImageCellRenderer((MessageContent$Image) content, container, item, view, directionBackground, directionText, null, null, uriHandler));
            return view;
        }
        if (content instanceof MessageContent$File) {
            FileView view = new FileView(context);
            // A file cell gets the direction's text colour and the downloader.
            view.render(new AttachmentRenderer(directionText, view, item, null, (MessageContent$File) content, fileDownloader, 0));
            return view;
        }
        // An image upload shows its picture, any other upload its file's name and size; a tap on a failed one sends it again.
        if (content instanceof MessageContent$FileUpload && String.valueOf(((MessageContent$FileUpload) content).mimeType).startsWith("image/")) {
            // A null mime type becomes the string "null" here, so it fails the image/ test and
            // falls through to the file view. For example, "image/png" passes.
            ImageCellView view = new ImageCellView(context);
            view.render(new FileUploadCellRenderer(null, view, item, null, (MessageContent$FileUpload) content, onFailedMessageClicked, uriHandler));
            return view;
        }
        // Only uploads whose mime type doesn't start with image/ reach this, null types included.
        if (content instanceof MessageContent$FileUpload) {
            FileView view = new FileView(context);
            // A failed upload's light bubble takes dark text.
            boolean light = inbound || item.status == DeliveryStatus.FAILED;
            // For example, a failed outbound upload makes light true, so its text takes the
            // inbound colour.
            view.render(new AttachmentRenderer(ContextCompat.getColor(context, light ? R.color.inbound_message_text : R.color.outbound_message_text),
                    view, item, null, (MessageContent$FileUpload) content, onFailedMessageClicked, 1));
            return view;
        }
        // With formCallbacks null, form content goes on to the checks below.
        if (content instanceof FormContent && formCallbacks != null) {
            return new FormCellView(context, item, formCallbacks);
        }
        // A form's answers show as one line a field: its name and its answer.
        if (content instanceof MessageContent$FormResponse) {
            TextView view = new TextView(context);
            StringBuilder answers = new StringBuilder();
            // The mapper fills a new FieldValues from the response's fields. A newline goes before
            // every answer but the first, so two fields give "Size: Large" and then "Colour: Red"
            // on the next line.
            for (FieldValue value : ((FieldValues) new ConversationFieldMapper(0, ((MessageContent$FormResponse) content).fields).invoke(new FieldValues())).values) {
                answers.append(answers.length() == 0 ? "" : "\n").append(value.name).append(": ").append(value.text);
            }
            view.setText(answers);
            view.setTextColor(directionText);
            view.setBackgroundColor(directionBackground);
            return view;
        }
        // The label of content that can't be displayed reads on a light bubble.
        TextCellView view = new TextCellView(context);
        // Every content type not matched above ends here.
        view.render(new CellFallbackMapper(view, ContextCompat.getColor(context, R.color.inbound_message_background), item, 1));
        return view;
    }

    private void bindReceipt(MessageItem item, TextView receiptView) {
        MessageReceipt receipt = item.receipt;
        // With no receipt the line hides, and any click handler left from an earlier bind is
        // cleared.
        if (receipt == null) {
            receiptView.setVisibility(View.GONE);
            receiptView.setOnClickListener(null);
            receiptView.setClickable(false);
            return;
        }
        receiptView.setVisibility(View.VISIBLE);
        Context context = receiptView.getContext();
        // A failed receipt shows the error text in the error colour, and a tap hands the item to
        // onFailedMessageClicked.
        if (receipt.status == DeliveryStatus.FAILED) {
            receiptView.setText(R.string.message_receipt_failed);
            receiptView.setTextColor(ContextCompat.getColor(context, R.color.message_error));
            // Setting a listener also makes the view clickable again after an earlier bind turned
            // that off.
            receiptView.setOnClickListener(v -> onFailedMessageClicked.invoke(item));
        } else {
            if (receipt.status == DeliveryStatus.PENDING) {
                receiptView.setText(R.string.message_receipt_pending);
            } else {
                // Any status other than failed or pending shows the receipt's time as 24-hour hour
                // and minute, e.g. 09:30.
                receiptView.setText(TIME.format(receipt.time));
            }
            receiptView.setTextColor(ContextCompat.getColor(context, R.color.inbound_message_text));
            // Clears a failure listener from an earlier bind, so a tap on a recycled row doesn't
            // report the old item.
            receiptView.setOnClickListener(null);
            receiptView.setClickable(false);
        }
    }

    /**
     * Each child gets its own wrap-sized params, so it takes its content's size and the parent's
     * gravity places it.
     */
    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
