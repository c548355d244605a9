// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// what the package manager says of this app and of Play services.
package appmeta;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageMetadata {

    public int gmsVersionCode;

    private final Context context;

    public PackageMetadata(Context context) {
        this.context = context;
    }

    public PackageInfo packageInfo(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String appVersionCode() {
        PackageInfo info = packageInfo(context.getPackageName());
        return info == null ? null : Integer.toString(info.versionCode);
    }

    public String appVersionName() {
        PackageInfo info = packageInfo(context.getPackageName());
        return info == null ? null : info.versionName;
    }
}
