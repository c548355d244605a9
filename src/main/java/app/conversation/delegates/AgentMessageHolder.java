/*
 * Finds the four child views of an agent message layout once, when the holder is made, so that
 * binding fills them without searching the view tree again.
 */
package app.conversation.delegates;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.messaging.R;
import viewholder.BaseViewHolder;

/** View holder for an inbound (agent) message: its header, content container, footer and avatar. */
public final class AgentMessageHolder extends BaseViewHolder {
    public final TextView headerView;
    public final View footerView;
    public final LinearLayout contentContainer;
    public final AvatarImageView avatarView;

    public AgentMessageHolder(View view) {
        super(view);
        // Each lookup gives null if the layout has no view with that id.
        this.headerView = view.findViewById(R.id.agent_message_header);
        this.footerView = view.findViewById(R.id.agent_message_footer);
        this.contentContainer = view.findViewById(R.id.agent_message_content);
        this.avatarView = view.findViewById(R.id.agent_message_avatar);
    }
}
