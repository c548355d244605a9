/*
 * Holds the intent extra that carries the credentials string between screens. It also holds the
 * one-entry property array that must be passed with each read or write of that extra.
 */
package app.conversation4;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import ui.IntentExtra;

public abstract class ActivityExtras {

    static {
        // Describes a credentials property read from an Intent; index 0 of extraProperties is the
        // entry callers pass with credentialsExtra.
        PropertyReference1Impl property = new PropertyReference1Impl(ActivityExtras.class, "credentials", "getCredentials(Landroid/content/Intent;)Ljava/lang/String;", 1);
        KProperty[] extras = { Reflection.property1(property) };
        extraProperties = extras;
    }

    public static final IntentExtra credentialsExtra = new IntentExtra("CREDENTIALS");
    public static final KProperty[] extraProperties;

}
