/*
 * Builds, on each invoke, one object for the stored Android context, chosen by variant: 0 a
 * BottomSheet, 1 to 3 drawables loaded through DrawableLoader (1 and 2 load the same resource), 4
 * a Coil disk cache, and any other value a Coil ImageLoader with default settings.
 */
package app.messaging.ui;

import android.content.Context;

import app.bottomsheet.BottomSheet;
import app.drawables.DrawableLoader;
import coil.ImageLoader;
import coil.disk.DiskCache;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okio.Path;

public final class ConversationDependencyFactory extends Lambda implements Function0 {
    // Selects which dependency this instance creates.
    public final int variant;

    public final Context context;

    public ConversationDependencyFactory(Context context, int variant) {
        super(0);
        this.variant = variant;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        switch (this.variant) {
            case 0:
                return new BottomSheet(context);
            case 1:
                return DrawableLoader.load(context, 2131230959);
            case 2:
                return DrawableLoader.load(context, 2131230959);
            case 3:
                return DrawableLoader.load(context, 2131230960);
            case 4:
                {
                    DiskCache.Builder builder = new DiskCache.Builder();
                    // maxSizeBytes is called after this, and in Coil's builder the later of the
                    // two size calls is the one in force, so the cache is capped at 20,000,000
                    // bytes.
                    builder.maxSizePercent(0.0);
                    builder.maxSizeBytes(20000000L);
                    File cacheDir = context.getCacheDir();
                    // The cache lives in a subdirectory of the app's cache directory, which
                    // Android may clear when storage runs low.
                    File file = FilesKt.resolve(cacheDir, "zendesk_conversationkit_image_cache");
                    builder.directory(Path.get(file));
                    return builder.build();
                }
            default:
                return new ImageLoader.Builder(context).build();
        }
    }
}
