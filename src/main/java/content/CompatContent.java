package content;

import app.conversation.ContentInfoHolder;

/** Received content, as built by a ContentBuilder. */
public final class CompatContent {

    public final ContentInfoHolder holder;

    public CompatContent(ContentInfoHolder holder) {
        this.holder = holder;
    }
}
