package app.conversation;

import android.content.pm.PackageManager;

/** The package manager's query flags from API 33 on. */
public final class PackageQueryCompat {

    private PackageQueryCompat() {
    }

    public static PackageManager.ResolveInfoFlags matchAllFlags() {
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL);
    }
}
