package zendesk.conversationkit.android.model;

import model.ContentType;

/** A file being uploaded: its size (a), uri (b), name (c) and media type (e). */
public final class MessageContent$FileUpload extends MessageContent {

    public final long a;

    public final String b;

    public final String c;

    public final String e;

    public MessageContent$FileUpload(long a, String b, String c, String e) {
        super(ContentType.FILE_UPLOAD);
        this.a = a;
        this.b = b;
        this.c = c;
        this.e = e;
    }
}
