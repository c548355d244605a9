package zendesk.conversationkit.android.model;

import model.ContentType;

/** A file being uploaded: its size, uri, name and media type. */
public final class MessageContent$FileUpload extends MessageContent {

    public final long size;

    public final String uri;

    public final String name;

    public final String mimeType;

    public MessageContent$FileUpload(long size, String uri, String name, String mimeType) {
        super(ContentType.FILE_UPLOAD);
        this.size = size;
        this.uri = uri;
        this.name = name;
        this.mimeType = mimeType;
    }
}
