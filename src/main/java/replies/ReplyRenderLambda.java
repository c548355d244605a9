/*
 * Turns an input quick reply rendering into a new one. Each reply of the item becomes an option
 * with its id and text. The colour is the holder's background colour, or the input state's colour
 * when the holder has none. The new rendering's click lambda carries the listener and the item.
 */
package replies;

import java.util.ArrayList;
import java.util.List;

import app.conversation.delegates.QuickReplyHolder;
import app.messages.render.MessageActionLambda;
import items.QuickReplyItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import zendesk.conversationkit.android.model.MessageAction$Reply;
import app.quickreply.QuickReplyOption;
import app.quickreply.QuickReplyRendering;
import app.quickreply.QuickReplyState;

/**
 * Maps a quick reply rendering to one showing the item's replies as options, in the holder's colour
 * when it has one; a clicked option hands the matching reply to the listener.
 */
public final class ReplyRenderLambda extends Lambda implements Function1 {
    public final QuickReplyItem item;
    public final QuickReplyHolder holder;
    public final Function1 listener;
    public final int kind;

    public ReplyRenderLambda(QuickReplyItem item, QuickReplyHolder holder, Function1 listener, int kind) {
        super(1);
        this.item = item;
        this.holder = holder;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object input) {
        QuickReplyRendering rendering = (QuickReplyRendering) input;
        Intrinsics.checkNotNullParameter(rendering, "quickReplyRendering");
        List<QuickReplyOption> options = new ArrayList<>();
        // Every reply must be a MessageAction$Reply, or the cast throws; the options keep the
        // replies' order.
        for (Object reply : item.replies) {
            MessageAction$Reply action = (MessageAction$Reply) reply;
            // A reply with null text shows an empty label.
            options.add(new QuickReplyOption(action.id, action.text != null ? action.text : ""));
        }
        // A holder colour such as red overrides the input's colour; with no holder colour, the
        // input's colour is kept.
        Integer color = holder.backgroundColor != null ? holder.backgroundColor : rendering.state.color;
        return new QuickReplyRendering(new MessageActionLambda(listener, 15, item), new QuickReplyState(options, color));
    }
}
