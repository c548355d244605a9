// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// the user agent of the SDK's requests.
package platforminfo;

import android.os.Build;

public final class UserAgentSource {

    private final String sdkVersion;

    public UserAgentSource(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String userAgent() {
        return "messaging/" + sdkVersion + " android/" + Build.VERSION.SDK_INT;
    }
}
