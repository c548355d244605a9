package items;

/** A divider as the log's delegates read it: its text and type. */
public class MessagesDividerItem {
    /** Marks the first new message, or a time. */
    public enum Type { NEW_MESSAGES, TIME }

    public final String text;
    public final Type dividerType;

    public MessagesDividerItem(String text, Type dividerType) {
        this.text = text;
        this.dividerType = dividerType;
    }
}
