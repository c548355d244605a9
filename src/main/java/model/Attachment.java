package model;

/** A file to upload to a conversation: its name, media type and bytes. */
public final class Attachment {

    public final String conversationId;

    public final String name;

    public final String mimeType;

    public final byte[] data;

    public Attachment(String conversationId, String name, String mimeType, byte[] data) {
        this.conversationId = conversationId;
        this.name = name;
        this.mimeType = mimeType;
        this.data = data;
    }
}
