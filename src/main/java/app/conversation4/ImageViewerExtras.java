package app.conversation4;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import ui.IntentExtra;

/** The extras of an intent that opens the image viewer: the image's uri and the credentials. */
public abstract class ImageViewerExtras {

    public static final KProperty[] extraProperties = {
        new PropertyReference1Impl(ImageViewerExtras.class, "uri", "getUri(Landroid/content/Intent;)Ljava/lang/String;", 1),
        new PropertyReference1Impl(ImageViewerExtras.class, "credentials", "getCredentials(Landroid/content/Intent;)Ljava/lang/String;", 1),
    };

    public static final IntentExtra uriExtra = new IntentExtra("URI");

    public static final IntentExtra credentialsExtra = new IntentExtra("CREDENTIALS");
}
