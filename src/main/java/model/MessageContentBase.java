package model;

/** The content of a message, with its type. */
public abstract class MessageContentBase extends ContentModel {

    public final ContentType type;

    protected MessageContentBase(ContentType type) {
        this.type = type;
    }
}
