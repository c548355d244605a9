// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// what this device's Play services package offers, read from the package manager.
package gms;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class GmsMetadata {

    private final Context context;

    public GmsMetadata(Context context) {
        this.context = context;
    }

    /** The installed version of Play services, or -1 when it is not installed. */
    public int versionCode() {
        try {
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** 1 when a registration service answers in Play services, else 0. */
    public int implementationType() {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");
        return context.getPackageManager().queryIntentServices(intent, 0).isEmpty() ? 0 : 1;
    }
}
