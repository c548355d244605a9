package items;

import java.util.List;

/** Quick replies as the log's delegates read them: the replies (MessageAction$Reply). */
public class QuickReplyItem {
    public final List replies;

    public QuickReplyItem(List replies) {
        this.replies = replies;
    }
}
