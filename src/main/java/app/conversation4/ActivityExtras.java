package app.conversation4;

import reflect.PropertyDescriptor;
import runtime.PropertyReference;
import runtime.Reflection;
import ui.IntentExtra;

/**
 * Holds the CREDENTIALS intent extra shared by the writers and readers of ConversationActivity
 * intents.
 */
public abstract class ActivityExtras {

    static {
        // This runs before credentialsExtra is initialised. extraProperties has exactly one entry,
        // the credentials property at index 0.
        PropertyReference property = new PropertyReference(ActivityExtras.class, "credentials", "getCredentials(Landroid/content/Intent;)Ljava/lang/String;", 1);
        Reflection.factory.getClass();
        PropertyDescriptor[] extras = { property };
        extraProperties = extras;
    }

    public static final IntentExtra credentialsExtra = new IntentExtra("CREDENTIALS");
    public static final PropertyDescriptor[] extraProperties;

}
