/*
 * Static one-call wrappers over the platform's ContentInfo.Builder, which exists only from API
 * level 31: createBuilder makes a builder from a clip and its source, and each setter changes that
 * same builder in place, so setters run between createBuilder and the caller's build.
 */
package compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** Calls on the platform's ContentInfo.Builder. */
public final class ContentInfoHelper {

    private ContentInfoHelper() {
    }

    public static ContentInfo.Builder createBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }
}
