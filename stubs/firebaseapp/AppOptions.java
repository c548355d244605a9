// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// the options of an app instance.
package firebaseapp;

public final class AppOptions {

    public final String applicationId;

    public AppOptions(String applicationId) {
        this.applicationId = applicationId;
    }
}
