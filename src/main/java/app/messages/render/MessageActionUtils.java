/*
 * Helpers for message cells. They turn a message's actions into action buttons, route an action
 * type string to a URI handler, and pick a bubble shape index or drawable from an item's position
 * and direction. messageActions reads the item's content and hands its action list to actionItems;
 * TextCellStateMapper calls messageActions and bubbleDrawable, and CellFallbackMapper calls
 * bubbleDrawable.
 */
package app.messages.render;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import actions.ActionButton;
import handlers.UriHandler;
import items.MessageItem;
import model.ContentModel;
import model.MessageAction;
import kotlin.jvm.internal.Intrinsics;
import zendesk.conversationkit.android.model.MessageAction$Link;
import zendesk.conversationkit.android.model.MessageAction$Reply;
import zendesk.conversationkit.android.model.MessageAction$WebView;
import zendesk.conversationkit.android.model.MessageContent$Image;
import zendesk.conversationkit.android.model.MessageContent$Text;

public final class MessageActionUtils {
    /**
     * Returns null for a null list; otherwise returns a new list with one button per action,
     * skipping replies. For example, [Reply, Link, WebView] yields two buttons, and an empty input
     * yields an empty list.
     */
    public static ArrayList actionItems(List list, Context context) {
        ArrayList result = null;
        if (list != null) {
            List<MessageAction> capturedList = (List<MessageAction>) list;
            result = new ArrayList();
            for (MessageAction messageAction : capturedList) {
                ActionButton current = null;
                if (messageAction instanceof MessageAction$Reply) {
                    // reply actions get no button
                } else if (messageAction instanceof MessageAction$Link) {
                    String id = ((MessageAction$Link) messageAction).uri;
                    String text = ((MessageAction$Link) messageAction).text;
                    // A link button keeps its URI as id and its text as label, with no fallback.
                    // Its type tag is one of the strings applyActionType recognizes.
                    current = new ActionButton(id, text, null, "LINK_MESSAGE_ACTION", 12);
                } else if (messageAction instanceof MessageAction$WebView) {
                    String id = ((MessageAction$WebView) messageAction).uri;
                    String text = ((MessageAction$WebView) messageAction).text;
                    // A web-view button also carries the fallback URI in the third slot.
                    String uri = ((MessageAction$WebView) messageAction).fallback;
                    current = new ActionButton(id, text, uri, "WEBVIEW_MESSAGE_ACTION", 8);
                } else {
                    // Any other action type becomes a button labeled with a localized
                    // unsupported-option string and with no type tag.
                    String unsupportedLabel = context.getString(2131820767);
                    Intrinsics.checkNotNullExpressionValue(unsupportedLabel, "context.getString(R.stri\u2026uia_option_not_supported)");
                    current = new ActionButton(unsupportedLabel, null, null, null, 22);
                }
                if (current != null) {
                    result.add(current);
                }
            }
        }
        return result;
    }

    /**
     * Only text and image content carry actions. Any other content yields null, as does content
     * whose action list is null.
     */
    public static final ArrayList messageActions(MessageItem item, Context context) {
        ContentModel content = item.message.content;
        if (content instanceof MessageContent$Text) {
            return actionItems(((MessageContent$Text) content).actions, context);
        }
        if (content instanceof MessageContent$Image) {
            return actionItems(((MessageContent$Image) content).actions, context);
        }
        return null;
    }

    /**
     * Maps the type string to a code from 1 to 6 and opens the URI with it. For example, "IMAGE"
     * gives 4. An unknown string such as "VIDEO" leaves the code at 0, and the handler is not
     * called.
     */
    public static final void applyActionType(String value, UriHandler handler, String uri) {
        Intrinsics.checkNotNullParameter(value, "value");
        int type = 0;
        switch (value) {
            case "TEXT": {
                type = 1;
                break;
            }
            case "CAROUSEL": {
                type = 2;
                break;
            }
            case "FILE": {
                type = 3;
                break;
            }
            case "IMAGE": {
                type = 4;
                break;
            }
            case "LINK_MESSAGE_ACTION": {
                type = 5;
                break;
            }
            case "WEBVIEW_MESSAGE_ACTION": {
                type = 6;
                break;
            }
        }
        if (type != 0) {
            handler.openUri(type, uri);
        }
    }

    /**
     * Position 1..4 with direction 1..2 maps to bubble shape index 1..8, e.g. position 3 with
     * direction 2 gives 7; any other pair gets 1, the same as (1, 1).
     */
    public static final int bubbleShapeIndex(int position, int direction) {
        int index = 1;
        if (position == 1 && direction == 1) {
            // keeps the default
        } else if (position == 2 && direction == 1) {
            index = 2;
        } else if (position == 3 && direction == 1) {
            index = 3;
        } else if (position == 4 && direction == 1) {
            index = 4;
        } else if (position == 1 && direction == 2) {
            index = 5;
        } else if (position == 2 && direction == 2) {
            index = 6;
        } else if (position == 3 && direction == 2) {
            index = 7;
        } else if (position == 4 && direction == 2) {
            index = 8;
        }
        return index;
    }

    /**
     * The bubble drawable of a position and direction. Follows the same pair order as
     * bubbleShapeIndex, so the two tables must change together; unmatched pairs share the resource
     * of (1, 1).
     */
    public static final int bubbleDrawable(int position, int direction) {
        int resource = 2131230946;
        if (position == 1 && direction == 1) {
            // keeps the default
        } else if (position == 2 && direction == 1) {
            resource = 2131230947;
        } else if (position == 3 && direction == 1) {
            resource = 2131230945;
        } else if (position == 4 && direction == 1) {
            resource = 2131230944;
        } else if (position == 1 && direction == 2) {
            resource = 2131230950;
        } else if (position == 2 && direction == 2) {
            resource = 2131230951;
        } else if (position == 3 && direction == 2) {
            resource = 2131230949;
        } else if (position == 4 && direction == 2) {
            resource = 2131230948;
        }
        return resource;
    }
}
