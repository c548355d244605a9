// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// the app instance: its context, name and options.
package firebaseapp;

import android.content.Context;

public final class AppInstance {

    public final Context context;

    public final String name;

    public final AppOptions options;

    private boolean deleted;

    public AppInstance(Context context, String name, AppOptions options) {
        this.context = context;
        this.name = name;
        this.options = options;
    }

    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("App " + name + " was deleted");
        }
    }

    public void delete() {
        deleted = true;
    }
}
