package app.conversation;

import android.view.ContentInfo;

/** Holds the platform ContentInfo that a CompatContent stands for. */
public final class ContentInfoHolder {

    public final ContentInfo info;

    public ContentInfoHolder(ContentInfo info) {
        this.info = info;
    }
}
