package zendesk.conversationkit.android.model;

import model.ContentType;

/** A file being uploaded: its size (a), uri (b), name (c) and media type (d). */
public final class MessageContent$FileUpload extends MessageContent {

    public final long a;

    public final String b;

    public final String c;

    public final String d;

    public MessageContent$FileUpload(long a, String b, String c, String d) {
        super(ContentType.FILE_UPLOAD);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
