package items;

/** The typing indicator as the log's delegates read it: the typing user's avatar. */
public class TypingIndicatorItem {
    public final String avatarUrl;

    public TypingIndicatorItem(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
